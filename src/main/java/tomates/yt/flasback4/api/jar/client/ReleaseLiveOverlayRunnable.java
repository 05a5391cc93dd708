/*
 * When run, releases the host's live overlay, but only if one is set and the host reports ready. A
 * binder failure is rethrown as an unchecked RuntimeRemoteException.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.RemoteException;

import tomates.yt.flasback4.player.internal.RuntimeRemoteException;

final class ReleaseLiveOverlayRunnable implements Runnable {
    final PlayerUiHost owner;

    ReleaseLiveOverlayRunnable(PlayerUiHost owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.liveOverlay != null && owner.isReady()) {
            try {
                owner.liveOverlay.release();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
    }
}
