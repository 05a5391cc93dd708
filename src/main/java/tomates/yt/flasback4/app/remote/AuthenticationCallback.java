package tomates.yt.flasback4.app.remote;

import tomates.yt.flasback4.core.L;
import tomates.yt.flasback4.core.async.AuthCallback;
import tomates.yt.flasback4.core.async.Cancelable;
import tomates.yt.flasback4.core.model.UserAuth;

/**
 * query is the video id. Every outcome fetches video info, and only a successful auth passes
 * credentials.
 */
final class AuthenticationCallback implements AuthCallback {
    final RemotePlaybackController controller;
    private final String query;

    AuthenticationCallback(RemotePlaybackController controller, String query) {
        this.controller = controller;
        this.query = query;
    }

    @Override
    public final void onNotAuthenticated() {
        this.controller.userAuthTask = null;
        // The wrapper is stored before requestVideo runs, so cancelPendingRequests can stop the
        // fetch.
        this.controller.gDataClient.requestVideo(this.query, this.controller.authCancelWrapper = Cancelable.wrap(this.controller.thumbnailCallback));
    }

    @Override
    public final void onAuthError(String token, Exception ex) {
        L.error("Error while authenticating", ex);
        this.controller.userAuthTask = null;
        this.controller.gDataClient.requestVideo(this.query, this.controller.authCancelWrapper = Cancelable.wrap(this.controller.thumbnailCallback));
    }

    @Override
    public final void onAuthenticated(UserAuth userAuth) {
        this.controller.userAuthTask = null;
        this.controller.gDataClient.requestAuthenticatedVideo(this.query, userAuth, this.controller.authCancelWrapper = Cancelable.wrap(this.controller.thumbnailCallback));
    }
}
