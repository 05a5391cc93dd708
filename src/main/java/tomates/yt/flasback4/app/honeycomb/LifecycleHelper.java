package tomates.yt.flasback4.app.honeycomb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/** While the watch screen is started: unplugged headphones pause playback. */
final class LifecycleHelper extends BroadcastReceiver {
    private final BaseWatchActivity activity;
    private boolean registered;

    LifecycleHelper(BaseWatchActivity activity, byte unused) {
        this.activity = activity;
    }

    void register() {
        if (!registered) {
            registered = true;
            activity.registerReceiver(this, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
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
