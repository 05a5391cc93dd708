/*
 * Turns MediaRouter volume requests for a user route into volume steps on the manager's current
 * RemoteControl. Set requests become relative changes. Each change is forwarded only for the
 * selected route, and only while the connected remote is the current control and that control is
 * CONNECTED.
 */
package tomates.yt.flasback4.app.remote;

import android.media.MediaRouter;
import android.os.Message;

import tomates.yt.flasback4.app.remote.RemoteControl.State;

final class RouteVolumeCallback extends MediaRouter.VolumeCallback {
    final MediaRouteManager manager;

    RouteVolumeCallback(MediaRouteManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onVolumeUpdateRequest(MediaRouter.RouteInfo route, int direction) {
        // Zero means no change and is ignored. A negative direction is negated, so decreaseVolume
        // gets a positive step.
        if (direction > 0) {
            increaseVolume(route, direction);
        } else if (direction < 0) {
            decreaseVolume(route, -direction);
        }
    }

    /** A set request is handled as the change from the route's volume. */
    @Override
    public final void onVolumeSetRequest(MediaRouter.RouteInfo route, int volume) {
        // Example: with the route at 40, a set to 55 gives +15, an increase of 15; a set to 30
        // gives -10, a decrease of 10; a set to 40 does nothing.
        onVolumeUpdateRequest(route, volume - route.getVolume());
    }

    private void increaseVolume(MediaRouter.RouteInfo route, int change) {
        // The route is compared with the selected route by reference.
        if (manager.selectedRoute == route && manager.connectedRemote == manager.remoteControl && manager.remoteControl.getState() == State.CONNECTED) {
            int volume = manager.remoteControl.getVolume();
            // Message 0 carries the volume before this change as arg1 and fires after 5000 ms. It
            // is queued only when none is pending, so a run of presses within that time keeps the
            // volume from the first press.
            if (!manager.volumeHandler.hasMessages(0)) {
                Message message = manager.volumeHandler.obtainMessage(0, volume, -1);
                manager.volumeHandler.sendMessageDelayed(message, 5000);
            }
            manager.remoteControl.increaseVolume(change);
        }
    }

    private void decreaseVolume(MediaRouter.RouteInfo route, int change) {
        if (manager.selectedRoute == route && manager.connectedRemote == manager.remoteControl && manager.remoteControl.getState() == State.CONNECTED) {
            // Same rule as increaseVolume: only the first press in a 5000 ms window queues the
            // starting volume.
            if (!manager.volumeHandler.hasMessages(0)) {
                Message message = manager.volumeHandler.obtainMessage(0, manager.remoteControl.getVolume(), -1);
                manager.volumeHandler.sendMessageDelayed(message, 5000);
            }
            manager.remoteControl.decreaseVolume(change);
        }
    }
}
