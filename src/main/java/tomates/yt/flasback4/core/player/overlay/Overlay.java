package tomates.yt.flasback4.core.player.overlay;

import android.view.View;

/**
 * A layer over the video. PlayerView.addOverlays stacks their views over its surface.
 */
public interface Overlay {
    View getView();
}
