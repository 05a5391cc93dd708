/*
 * A broadcast receiver tied to one watch screen. register and unregister attach it to the activity
 * and detach it for a single action, by default the audio-becoming-noisy broadcast, which makes it
 * pause the director's playback. Subclasses pass another action and override onReceive.
 */
package tomates.yt.flasback4.app.honeycomb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/** While the watch screen is started: unplugged headphones pause playback. */
class LifecycleHelper extends BroadcastReceiver {
    final BaseWatchActivity activity;
    private final String action;
    /**
     * Keeps the calls idempotent: a second register does nothing, and unregister without a
     * registration skips unregisterReceiver, which the platform would reject with an exception.
     */
    private boolean registered;

    LifecycleHelper(BaseWatchActivity activity) {
        this(activity, AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    }

    /** Follows this broadcast between register and unregister. */
    LifecycleHelper(BaseWatchActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    void register() {
        if (!registered) {
            registered = true;
            activity.registerReceiver(this, new IntentFilter(action));
        }
    }

    void unregister() {
        if (registered) {
            registered = false;
            activity.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.director.pausePlayback();
    }
}
