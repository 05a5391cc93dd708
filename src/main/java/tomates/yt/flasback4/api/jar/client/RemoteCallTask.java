/*
 * Asks the holder's remote to refresh, but only when remote is set and the holder reports ready;
 * otherwise it does nothing.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.RemoteException;

import tomates.yt.flasback4.player.internal.RuntimeRemoteException;

final class RemoteCallTask implements Runnable {
    final PlayerUiHost holder;

    RemoteCallTask(PlayerUiHost holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (this.holder.remote != null && this.holder.isReady()) {
            try {
                this.holder.remote.refresh();
            } catch (RemoteException e) {
                // run() cannot throw checked exceptions, so a binder failure is rethrown as
                // RuntimeRemoteException.
                throw new RuntimeRemoteException(e);
            }
        }

    }
}
