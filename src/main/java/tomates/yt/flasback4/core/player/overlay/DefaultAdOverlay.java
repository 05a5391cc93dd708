/*
 * Shows an ad label at the top left and an optional skip button at the right. While an ad is up it
 * disables the TimeBar it was given, so the user cannot seek, and hideAd enables that bar again.
 * Ad progress reaches the bar only when showTimes was set. Taps on the overlay or on the skip
 * button are logged to analytics and passed to the listener.
 */
package tomates.yt.flasback4.core.player.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.core.Analytics;

/**
 * Shown while an ad plays: its label, a skip button for a skippable ad, and a tap that opens a
 * clickable one. The ad's time is shown on the controller's time bar, which cannot seek meanwhile.
 */
public class DefaultAdOverlay extends FrameLayout implements AdOverlay, View.OnClickListener {

    private final Analytics analytics;
    private final TimeBar timeBar;
    private final boolean showTimes;
    private final TextView label;
    private final Button skipButton;
    private AdOverlayListener listener;
    /**
     * Set by each showAd call; it decides whether a tap on the overlay outside the skip button
     * counts as an ad click.
     */
    private boolean clickable;

    /** With showTimes the ad's progress goes to the time bar. */
    public DefaultAdOverlay(Context context, Analytics analytics, TimeBar timeBar,
            boolean showTimes) {
        super(context);
        this.analytics = analytics;
        this.timeBar = timeBar;
        this.showTimes = showTimes;
        label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.YELLOW);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.LEFT));
        skipButton = new Button(context);
        skipButton.setText(R.string.player_skip_ad);
        skipButton.setOnClickListener(this);
        addView(skipButton, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        // Giving the overlay a click listener makes all of it clickable, so while it is visible,
        // taps land here and not on the views beneath.
        setOnClickListener(this);
        // Starts GONE; only showAd makes it visible.
        setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setListener(AdOverlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(String title, boolean skippable, boolean clickable) {
        this.clickable = clickable;
        label.setText(getResources().getString(R.string.player_ad_label, title));
        skipButton.setVisibility(skippable ? VISIBLE : GONE);
        timeBar.setEnabled(false);
        setVisibility(VISIBLE);
    }

    @Override
    public void hideAd() {
        timeBar.setEnabled(true);
        setVisibility(GONE);
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        // setTextSize takes scaled pixels, so the label grows from 14 sp to 18 sp in fullscreen.
        label.setTextSize(fullscreen ? 18 : 14);
    }

    @Override
    public void setTimes(int currentMillis, int durationMillis) {
        if (showTimes) {
            // A buffered percent of 0 leaves no buffered mark; only the ad's own position and
            // length are shown.
            timeBar.setTimes(currentMillis, durationMillis, 0);
        }
    }

    @Override
    public void onClick(View view) {
        // With no listener, taps are neither logged nor acted on.
        if (listener == null) {
            return;
        }
        if (view == skipButton) {
            analytics.trackEvent("AdSkip", "Player");
            listener.onSkip();
        } else if (clickable) {
            analytics.trackEvent("AdClick", "Player");
            listener.onClick();
        }
    }
}
