package tomates.yt.flasback4.app.honeycomb;

import android.widget.Toast;

import tomates.yt.flasback4.app.remote.RemoteError;
import tomates.yt.flasback4.app.remote.SsdpClient;
import tomates.yt.flasback4.app.remote.YouTubeTvScreen;
import tomates.yt.flasback4.core.utils.Util;

/** The TV named in the intent: found, it becomes the route played to; else its error shows. */
final class SsdpResultListener implements SsdpClient.ResultListener {
    private final BaseWatchActivity activity;

    SsdpResultListener(BaseWatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenFound(YouTubeTvScreen screen) {
        activity.mediaRouteManager.selectScreen(screen);
    }

    @Override
    public void onError(RemoteError error) {
        Util.showToast(activity, error.messageResId, Toast.LENGTH_LONG);
    }
}
