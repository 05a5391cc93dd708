/*
 * Relays size changes of the player view to a remote PlayerUiService and turns a RemoteException
 * into an IllegalStateException. After release(), further size changes are dropped.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.PlayerUiService;
import tomates.yt.flasback4.core.player.PlayerListener;
import tomates.yt.flasback4.core.utils.Preconditions;

/** Forwards the player view's size to the remote player UI service until released. */
final class PlayerServiceListener implements PlayerListener {
    private PlayerUiService service;

    PlayerServiceListener(PlayerUiService service) {
        // A null service is refused here, so a null field later can only mean that release() ran.
        this.service = Preconditions.checkNotNull(service, "service cannot be null");
    }

    public final void release() {
        this.service = null;
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        // Guards against calls that arrive after release().
        if (service != null) {
            try {
                service.onSizeChanged(width, height);
            } catch (RemoteException e) {
                // onSizeChanged cannot declare RemoteException, so a failed remote call surfaces
                // unchecked.
                throw new IllegalStateException(e);
            }
        }
    }
}
