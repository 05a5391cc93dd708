package tomates.yt.flasback4.app.honeycomb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * While the watch screen is started: when the network comes back after a failed load, the load is
 * retried as the Retry button would.
 */
final class SecondaryLifecycleHelper extends BroadcastReceiver {
    private final BaseWatchActivity activity;
    private boolean registered;

    SecondaryLifecycleHelper(BaseWatchActivity activity, byte unused) {
        this.activity = activity;
    }

    void register() {
        if (!registered) {
            registered = true;
            activity.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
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
        boolean connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        if (connected && activity.director.canRetry()) {
            activity.director.retry(true);
        }
    }
}
