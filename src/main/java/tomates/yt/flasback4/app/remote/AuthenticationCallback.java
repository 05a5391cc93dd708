/*
 * Sits between the auth step and the video info step of the notification chain that
 * RemoteEventHandler starts. When auth finishes, it clears the controller's auth task and hands
 * the video id to GDataClient, with the controller's shared VideoInfoCallback as the result
 * handler.
 */
package tomates.yt.flasback4.app.remote;

import tomates.yt.flasback4.core.L;
import tomates.yt.flasback4.core.async.AuthCallback;
import tomates.yt.flasback4.core.async.Cancelable;
import tomates.yt.flasback4.core.model.UserAuth;

/**
 * Every outcome fetches the video's info, and only a successful auth passes credentials.
 */
final class AuthenticationCallback implements AuthCallback {
    final RemotePlaybackController controller;
    private final String videoId;

    AuthenticationCallback(RemotePlaybackController controller, String videoId) {
        this.controller = controller;
        this.videoId = videoId;
    }

    @Override
    public final void onNotAuthenticated() {
        // Cleared first so that cancelPendingRequests no longer reaches a task that has already
        // finished.
        this.controller.userAuthTask = null;
        // The wrapper is stored in pendingRequest while the arguments are evaluated, before the
        // request starts, so cancelPendingRequests can stop the info fetch.
        this.controller.gDataClient.requestVideo(this.videoId, this.controller.pendingRequest = Cancelable.wrap(this.controller.videoInfoCallback));
    }

    @Override
    public final void onAuthError(String token, Exception ex) {
        L.error("Error while authenticating", ex);
        this.controller.userAuthTask = null;
        this.controller.gDataClient.requestVideo(this.videoId, this.controller.pendingRequest = Cancelable.wrap(this.controller.videoInfoCallback));
    }

    @Override
    public final void onAuthenticated(UserAuth userAuth) {
        this.controller.userAuthTask = null;
        this.controller.gDataClient.requestAuthenticatedVideo(this.videoId, userAuth, this.controller.pendingRequest = Cancelable.wrap(this.controller.videoInfoCallback));
    }
}
