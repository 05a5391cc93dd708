/*
 * Phone watch screen on top of BaseWatchActivity: it supplies the layout, finds the content, info,
 * title and +1 views, and sizes the player. Every orientation gets a full-width 16:9 player
 * stacked above the info. layoutPlayer is final, so a subclass such as the tablet screen changes
 * only its arguments. When a video loads, the base class handles it first and the title view is
 * filled after.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.honeycomb.BaseWatchActivity;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.gmsplus1.StyleablePlusOneButtonWithPopup;

/**
 * The watch screen on a phone: the player (16:9, full width) above the video's info. Landscape
 * is fullscreen.
 */
public class WatchActivity extends BaseWatchActivity {
    private LinearLayout content;
    private View info;
    private TextView title;
    private StyleablePlusOneButtonWithPopup plusOneButton;

    @Override
    protected int getLayoutId() {
        return R.layout.watch_activity;
    }

    @Override
    protected boolean isLargeLayout() {
        return false;
    }

    @Override
    protected void setupViews() {
        content = (LinearLayout) findViewById(R.id.watch_content);
        info = findViewById(R.id.watch_info);
        title = (TextView) findViewById(R.id.watch_title);
        plusOneButton = (StyleablePlusOneButtonWithPopup) findViewById(R.id.watch_plus_one);
    }

    /** The player takes the given share of the width (1 = full), at 16:9, next to or above the info. */
    protected final void layoutPlayer(boolean besideInfo, float widthShare) {
        // Width is a share of the screen's pixel width, and height is 9/16 of that with integer
        // division: 1280 px at 0.6 gives 768 by 432; at share 1 on 720 px the width is
        // MATCH_PARENT and the height 405.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = (int) (metrics.widthPixels * widthShare);
        content.setOrientation(besideInfo ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        ViewGroup.MarginLayoutParams params = getPlayerLayoutParams();
        params.width = widthShare == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : width;
        params.height = width * 9 / 16;
        // Margins are zeroed on every layout, so the player fills exactly the computed box.
        params.setMargins(0, 0, 0, 0);
        getPlayerView().setLayoutParams(params);
    }

    @Override
    protected void layoutForOrientation(boolean isLandscape) {
        // The orientation flag is ignored here, so a phone always stacks the player above the info
        // at full width.
        layoutPlayer(false, 1);
    }

    @Override
    protected void setVideoInfoVisible(boolean visible) {
        info.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected StyleablePlusOneButtonWithPopup getPlusOneButton() {
        return plusOneButton;
    }

    @Override
    public void onVideoLoaded(Video video) {
        super.onVideoLoaded(video);
        title.setText(video.title);
    }
}
