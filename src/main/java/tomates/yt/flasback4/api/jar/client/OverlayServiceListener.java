/*
 * Forwards the overlay's show() events to a remote LiveOverlayService until release() drops the
 * service reference, after which show() does nothing.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.LiveOverlayService;
import tomates.yt.flasback4.core.player.overlay.OverlayListener;
import tomates.yt.flasback4.core.utils.Preconditions;

final class OverlayServiceListener implements OverlayListener {

    private LiveOverlayService service;

    public OverlayServiceListener(LiveOverlayService service) {
        this.service = Preconditions.checkNotNull(service, "service cannot be null");
    }

    public final void release() {
        this.service = null;
    }

    @Override
    public final void show() {
        if (service != null) {
            try {
                service.show();
            } catch (RemoteException e) {
                // A failed binder call is rethrown unchecked, so it surfaces on the thread that
                // called show().
                throw new IllegalStateException(e);
            }
        }
    }
}
