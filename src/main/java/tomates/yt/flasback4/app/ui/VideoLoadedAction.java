/*
 * Acts as the sign-in callback for a loaded video. With a user, it sends one watch-history
 * request; a failure of that request, like a sign-in failure, goes to the ErrorNotifier.
 */
package tomates.yt.flasback4.app.ui;

import android.app.Activity;

import tomates.yt.flasback4.core.ErrorNotifier;
import tomates.yt.flasback4.core.async.ActivityCallback;
import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.async.AuthCallback;
import tomates.yt.flasback4.core.client.GDataClient;
import tomates.yt.flasback4.core.model.UserAuth;
import tomates.yt.flasback4.core.model.Video;

/** Once a video is loaded, a signed-in user's watch history gets it; not signed in, nothing. */
public final class VideoLoadedAction implements AuthCallback {
    private final Video video;
    private final Activity activity;
    private final GDataClient gDataClient;
    private final ErrorNotifier errorNotifier;

    public VideoLoadedAction(Video video, Activity activity, GDataClient gDataClient,
            ErrorNotifier errorNotifier) {
        this.video = video;
        this.activity = activity;
        this.gDataClient = gDataClient;
        this.errorNotifier = errorNotifier;
    }

    @Override
    public void onAuthenticated(UserAuth auth) {
        // A successful response is ignored, so nothing is shown when the history update works.
        gDataClient.addToWatchHistory(video.id, auth, ActivityCallback.create(activity,
                new AsyncCallback() {
                    @Override
                    public void onResponse(Object request, Object result) {
                    }

                    @Override
                    public void onError(Object request, Exception e) {
                        errorNotifier.showError(e);
                    }
                }));
    }

    @Override
    public void onNotAuthenticated() {
    }

    @Override
    public void onAuthError(String accountName, Exception e) {
        // The account name is not used; only the exception is shown.
        errorNotifier.showError(e);
    }
}
