/*
 * A small text badge at the top start corner of a FrameLayout parent, hidden until show() is
 * called.
 */
package tomates.yt.flasback4.app.honeycomb.player;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import tomates.yt.flasback4.R;

/** The "LIVE" badge in the player's top corner, shown with the controls of a live video. */
public class LiveBadgeOverlay extends TextView {
    public LiveBadgeOverlay(Context context) {
        super(context);
        setText(R.string.live);
        setTextColor(getResources().getColor(R.color.watch_text));
        setBackgroundColor(getResources().getColor(R.color.live_badge));
        // The 4 dp base padding is turned into pixels and doubled on the sides: at density 2.0
        // that is 8 px top and bottom and 16 px left and right.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(2 * padding, padding, 2 * padding, padding);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
