/*
 * Shows a red label at the top left with how long a live broadcast has played, in minutes and
 * seconds. The first progress update after creation, or after detach, makes the label visible and
 * notifies the listener once. detach drops the listener and hides the label, so the next update
 * starts this over.
 */
package tomates.yt.flasback4.core.player.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import tomates.yt.flasback4.R;

/**
 * A live broadcast's label with the time it has played, shown from its first progress update.
 */
public class DefaultLiveOverlay extends FrameLayout implements SubtitleOverlay {

    private final TextView label;
    private OverlayListener listener;

    public DefaultLiveOverlay(Context context) {
        super(context);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(Color.RED);
        label.setVisibility(GONE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.LEFT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setListener(OverlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void updateProgress(long playbackMs, boolean isPlaying, boolean muted) {
        // Example: 754000 ms gives 754 s, shown as "12:34"; minutes are not wrapped into hours.
        long seconds = playbackMs / 1000;
        label.setText(getResources().getString(R.string.player_live_label,
                String.format("%d:%02d", seconds / 60, seconds % 60)));
        // show fires only when the label changes from hidden to visible, not on every update.
        if (label.getVisibility() != VISIBLE) {
            label.setVisibility(VISIBLE);
            if (listener != null) {
                listener.show();
            }
        }
    }

    @Override
    public void detach() {
        listener = null;
        label.setVisibility(GONE);
    }
}
