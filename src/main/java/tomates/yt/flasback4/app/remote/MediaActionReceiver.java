/*
 * Handles the broadcasts sent by the notification's next, previous and play/pause buttons, and
 * forwards each one to the controller's current RemoteControl. Broadcasts that arrive while no
 * control is attached are dropped.
 */
package tomates.yt.flasback4.app.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tomates.yt.flasback4.app.remote.RemoteControl.RemotePlayerState;

final class MediaActionReceiver extends BroadcastReceiver {
    final RemotePlaybackController controller;

    MediaActionReceiver(RemotePlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.controller.remoteControl != null) {
            if ("tomates.yt.flasback4.action.remote_next".equals(intent.getAction())) {
                this.controller.remoteControl.skipNext();
            } else if ("tomates.yt.flasback4.action.remote_prev".equals(intent.getAction())) {
                this.controller.remoteControl.skipPrevious();
            } else if ("tomates.yt.flasback4.action.remote_playpause".equals(intent.getAction())) {
                // Only PAUSED counts as paused, so any other state gets a pause. The notification
                // is given the expected state at once instead of waiting for the remote to report
                // it. The return keeps the play branch from falling into the pause call.
                if (RemotePlayerState.PAUSED == this.controller.remoteControl.getPlayerState()) {
                    this.controller.remoteControl.play();
                    this.controller.notificationHelper.updatePlayerState(RemotePlayerState.PLAYING);
                    return;
                }
                this.controller.remoteControl.pause();
                this.controller.notificationHelper.updatePlayerState(RemotePlayerState.PAUSED);
            }
        }
    }
}
