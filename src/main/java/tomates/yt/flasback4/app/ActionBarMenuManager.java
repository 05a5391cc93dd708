package tomates.yt.flasback4.app;

import android.app.Activity;

/** Redraws a screen's action bar menu when the items it shows change. */
public final class ActionBarMenuManager {
    private final Activity activity;

    public ActionBarMenuManager(Activity activity) {
        this.activity = activity;
    }

    public void invalidate() {
        activity.invalidateOptionsMenu();
    }
}
