/*
 * Holds the player's on-screen stack: a black frame whose lowest child is the video surface
 * filling it, with overlay views added above it in the order given. setUiVisible shows or hides
 * every child except the surface, so the video keeps drawing while the overlays vanish. Size
 * changes go on to the listener once one is set.
 */
package tomates.yt.flasback4.core.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import tomates.yt.flasback4.core.player.overlay.Overlay;

/**
 * The player's area: the video surface, centred, with the overlays stacked over it.
 */
public class PlayerView extends FrameLayout implements Player {

    private final VideoSurface surface;
    private PlayerListener listener;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surface = new VideoSurface(context);
        // Added in the constructor before any overlay, so the surface has child index 0 and draws
        // beneath every view added later.
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
    }

    public VideoSurface getVideoSurface() {
        return surface;
    }

    /**
     * Returns the very same surface as getVideoSurface.
     */
    public VideoSurface getPlayerSurface() {
        return getVideoSurface();
    }

    /** Adds the overlays' views over the video, the first lowest. */
    public void addOverlays(Overlay... overlays) {
        for (Overlay overlay : overlays) {
            addView(overlay.getView(),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setUiVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != surface) {
                // INVISIBLE rather than GONE keeps each overlay measured and laid out while it is
                // hidden.
                child.setVisibility(visible ? VISIBLE : INVISIBLE);
            }
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Size changes that happen before setListener is called are not replayed to a later
        // listener.
        if (listener != null) {
            listener.onSizeChanged(width, height);
        }
    }
}
