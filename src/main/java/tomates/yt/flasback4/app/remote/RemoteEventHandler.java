/*
 * Turns events from the current RemoteControl into notification work for RemotePlaybackController.
 * A new non-empty video id starts the chain of user auth, then video info, then thumbnail, which
 * ends in the notification. A player state change redraws the notification. An ended video, or an
 * offline, error or sleep connection, clears the notification and cancels the chain. Queue, idle
 * and subtitle events are accepted and ignored.
 */
package tomates.yt.flasback4.app.remote;

import android.text.TextUtils;

import java.util.List;

import tomates.yt.flasback4.app.remote.RemoteControl.RemotePlayerState;
import tomates.yt.flasback4.app.remote.RemoteControl.State;
import tomates.yt.flasback4.core.async.UserAuthTask;
import tomates.yt.flasback4.core.model.SubtitleTrack;

final class RemoteEventHandler implements RemoteEventListener {
    final RemotePlaybackController controller;

    RemoteEventHandler(RemotePlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPlayerStateChanged(RemotePlayerState playerState, String videoId) {
        // ENDED only cancels the posted notification. Unlike resetNotification, it keeps the
        // stored video details.
        if (playerState == RemotePlayerState.ENDED) {
            this.controller.notificationHelper.cancelNotification();
            this.controller.cancelPendingRequests();
            return;
        }
        this.controller.notificationHelper.updatePlayerState(playerState);
    }

    @Override
    public final void onConnectionStateChanged(State state) {
        // Any other connection state leaves the notification and any requests in flight as they
        // are.
        switch (state) {
            case OFFLINE:
            case ERROR:
            case SLEEP:
                this.controller.resetNotification();
                this.controller.cancelPendingRequests();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onVideoIdChanged(String videoId) {
        // A null or empty id means nothing is loaded, so the notification and its stored details
        // are cleared.
        if (TextUtils.isEmpty(videoId)) {
            this.controller.resetNotification();
            return;
        }
        // Cancelling first stops an older video's chain from posting its notification over this
        // one.
        this.controller.cancelPendingRequests();
        // The task is stored on the controller before authorize runs, so cancelPendingRequests can
        // reach it.
        this.controller.userAuthTask = new UserAuthTask(new AuthenticationCallback(this.controller, videoId));
        this.controller.userAuthorizer.authorize(this.controller.userAuthTask);
    }

    @Override
    public final void onQueueChanged(List list) {
    }

    @Override
    public final void onIdle() {
    }

    @Override
    public final void onSubtitleTrackChanged(SubtitleTrack subtitleTrack) {
    }
}
