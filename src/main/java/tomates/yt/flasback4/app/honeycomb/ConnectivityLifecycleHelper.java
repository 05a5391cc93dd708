package tomates.yt.flasback4.app.honeycomb;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * While the watch screen is started: when the network comes back after a failed load, the load is
 * retried as the Retry button would.
 */
final class ConnectivityLifecycleHelper extends LifecycleHelper {
    ConnectivityLifecycleHelper(BaseWatchActivity activity) {
        super(activity, ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        if (connected && activity.director.canRetry()) {
            activity.director.retry(true);
        }
    }
}
