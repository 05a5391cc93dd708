/*
 * Wraps a SeekBar whose range is in milliseconds. setTimes moves it unless the user is dragging,
 * and releasing the thumb reports the chosen position to the listener.
 */
package tomates.yt.flasback4.core.player.overlay;

import android.content.Context;
import android.widget.SeekBar;

/**
 * The bar that shows where playback is, how much is buffered, and lets the user seek.
 */
public final class TimeBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface Listener {
        void onSeek(int millis);
    }

    private Listener listener;
    private boolean tracking;

    public TimeBar(Context context) {
        super(context, null, android.R.attr.seekBarStyle);
        setOnSeekBarChangeListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTimes(int currentMillis, int durationMillis, int bufferedPercent) {
        // Updates are dropped while the thumb is held, so playback progress does not pull it away
        // from the user's finger.
        if (tracking) {
            return;
        }
        // A negative duration is clamped to a max of 0.
        setMax(Math.max(durationMillis, 0));
        setProgress(currentMillis);
        // The long cast keeps the product from overflowing int. For example, 30000000 ms at 100
        // percent is 3000000000, past the int limit, before dividing back to 30000000.
        setSecondaryProgress((int) ((long) durationMillis * bufferedPercent / 100));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        if (listener != null) {
            listener.onSeek(getProgress());
        }
    }
}
