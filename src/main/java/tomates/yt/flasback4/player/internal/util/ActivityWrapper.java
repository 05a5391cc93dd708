package tomates.yt.flasback4.player.internal.util;

import android.app.Activity;
import android.content.ContextWrapper;

/** A context that stands in for the given activity. */
public class ActivityWrapper extends ContextWrapper {
    public ActivityWrapper(Activity activity) {
        super(activity);
    }
}
