package tomates.yt.flasback4.api.jar.client;

import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.PlayerCallback;
import tomates.yt.flasback4.core.player.overlay.AdListener;
import tomates.yt.flasback4.core.utils.Preconditions;

/**
 * Relays start() to the remote callback as onStateChanged. After detach() it does nothing.
 */
final class AdListenerProxy implements AdListener {
    private PlayerCallback service;

    public AdListenerProxy(PlayerCallback service) {
        this.service = (PlayerCallback) Preconditions.checkNotNull(service, "service cannot be null");
    }

    public final void detach() {
        this.service = null;
    }

    @Override
    public final void start() {
        if (this.service != null) {
            try {
                this.service.onStateChanged();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

    }
}
