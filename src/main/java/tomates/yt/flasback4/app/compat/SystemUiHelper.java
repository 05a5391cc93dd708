package tomates.yt.flasback4.app.compat;

import android.app.Activity;
import android.view.View;

/** Hides the status bar of the whole window (the decor view), for fullscreen playback. */
public final class SystemUiHelper {
    private final Activity activity;

    public SystemUiHelper(Activity activity) {
        this.activity = activity;
    }

    public void hide() {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }
}
