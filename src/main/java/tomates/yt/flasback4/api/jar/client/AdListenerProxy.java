package tomates.yt.flasback4.api.jar.client;

import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.BrandingOverlayService;
import tomates.yt.flasback4.core.player.overlay.AdListener;
import tomates.yt.flasback4.core.utils.Preconditions;

/**
 * Relays a tap on the branding, start(), to the remote service as onClick. After detach() it does
 * nothing.
 */
final class AdListenerProxy implements AdListener {
    private BrandingOverlayService service;

    public AdListenerProxy(BrandingOverlayService service) {
        this.service = Preconditions.checkNotNull(service, "service cannot be null");
    }

    public final void detach() {
        this.service = null;
    }

    @Override
    public final void start() {
        if (this.service != null) {
            try {
                this.service.onClick();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

    }
}
