package tomates.yt.flasback4.app.compat;

import android.app.Activity;

import tomates.yt.flasback4.core.player.PlayerView;
import tomates.yt.flasback4.core.v11.ui.FullscreenController;
import tomates.yt.flasback4.core.v11.ui.FullscreenListener;

/** Builds the fullscreen controller; the minimum SDK (11) always has the system UI flags. */
public final class FullscreenControllerFactory {
    private FullscreenControllerFactory() {
    }

    public static FullscreenController create(Activity activity, PlayerView playerView,
            FullscreenListener listener) {
        return new FullscreenController(activity, playerView, listener);
    }
}
