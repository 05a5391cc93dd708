package tomates.yt.flasback4.core.v11.ui;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Fullscreen with the window's FLAG_FULLSCREEN, and low profile (dimmed, hidden navigation) through
 * the player view's system UI flags. A tap that brings the hidden navigation back is swallowed by
 * the system, so it is reported to the listener as a tap on the player.
 */
public class FullscreenController implements View.OnSystemUiVisibilityChangeListener {
    private static final int LOW_PROFILE_FLAGS =
            View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    private final Activity activity;
    private final View playerView;
    private final FullscreenListener listener;
    private boolean lowProfile;

    public FullscreenController(Activity activity, View playerView, FullscreenListener listener) {
        this.activity = activity;
        this.playerView = playerView;
        this.listener = listener;
        playerView.setOnSystemUiVisibilityChangeListener(this);
    }

    public void setFullscreen(boolean fullscreen) {
        activity.getWindow().setFlags(fullscreen ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setLowProfile(boolean lowProfile) {
        this.lowProfile = lowProfile;
        playerView.setSystemUiVisibility(lowProfile ? LOW_PROFILE_FLAGS : View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if (lowProfile && (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            lowProfile = false;
            listener.onPlayerTapped();
        }
    }

    public void release() {
        playerView.setOnSystemUiVisibilityChangeListener(null);
    }
}
