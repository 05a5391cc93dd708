/*
 * Sending side of the branding overlay binder interface. It wraps a remote IBinder under the
 * IBrandingOverlayClient descriptor. Each of the four methods turns one call into a numbered
 * transaction, codes 1 to 4, through BinderProxyBase.call, passing its arguments in the order the
 * receiver reads them.
 */
package tomates.yt.flasback4.api.jar.client;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.BrandingOverlayService;
import tomates.yt.flasback4.player.internal.BinderProxyBase;

/** Sending side of IBrandingOverlayClient; codes and write order follow BrandingOverlayClientStub. */
final class BrandingOverlayClientProxy extends BinderProxyBase implements BrandingOverlayClient {
    BrandingOverlayClientProxy(IBinder remote) {
        super(remote, "tomates.yt.flasback4.api.jar.client.IBrandingOverlayClient");
    }

    @Override
    public void setListener(BrandingOverlayService listener) throws RemoteException {
        // A null listener is handed to call as NULL_BINDER through or(), so its argument slot is
        // still filled.
        call(1, or(listener, NULL_BINDER));
    }

    @Override
    public void showBranding() throws RemoteException {
        call(2);
    }

    @Override
    public void hideBranding() throws RemoteException {
        call(3);
    }

    @Override
    public void setBrandingImage(Bitmap image, boolean bottomRight) throws RemoteException {
        // A null image is handed over as NULL_PARCELABLE, and bottomRight always follows it as the
        // second argument.
        call(4, or(image, NULL_PARCELABLE), bottomRight);
    }
}
