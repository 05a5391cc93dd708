/*
 * Keeps one AdOverlayService reference that all four listener callbacks read before forwarding.
 * Clearing it through detach() is the only change after construction, and each callback checks it
 * fresh on every call.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.AdOverlayService;
import tomates.yt.flasback4.core.player.overlay.AdOverlayListener;
import tomates.yt.flasback4.core.utils.Preconditions;

/**
 * Forwards ad overlay user actions to the remote AdOverlayService. After detach() every callback does
 * nothing instead of calling into a binder that may be gone.
 */
final class AdOverlayCallbackProxy implements AdOverlayListener {
    /**
     * Set non-null by the constructor and cleared only by detach(), so a null here always means
     * the proxy was detached.
     */
    private AdOverlayService service;

    public AdOverlayCallbackProxy(AdOverlayService service) {
        // Rejecting null at once means the null check in each callback can only mean detached,
        // never a bad argument.
        this.service = Preconditions.checkNotNull(service, "service cannot be null");
    }

    public final void detach() {
        this.service = null;
    }

    @Override
    public final void onSkip() {
        if (this.service != null) {
            try {
                this.service.onSkip();
            } catch (RemoteException e) {
                // The listener methods declare no checked exceptions, so a failed binder call is
                // rethrown unchecked, with the RemoteException as cause, to whoever called
                // onSkip().
                throw new IllegalStateException(e);
            }
        }

    }

    @Override
    public final void onClick() {
        if (this.service != null) {
            try {
                this.service.onClick();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

    }

    @Override
    public final void onPlay() {
        if (this.service != null) {
            try {
                this.service.onPlay();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

    }

    @Override
    public final void onPause() {
        if (this.service != null) {
            try {
                this.service.onPause();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

    }
}
