/*
 * Carries the branding overlay's single click from a Proxy, which sends code 1, to onClick on the
 * subclass. asInterface returns the local stub when the binder is in-process and a Proxy
 * otherwise.
 */
package tomates.yt.flasback4.api.service.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tomates.yt.flasback4.player.internal.BinderProxyBase;
import tomates.yt.flasback4.player.internal.BinderStubBase;

/** Receiving side of IBrandingOverlayService; the nested proxy writes each call in the order read here. */
public abstract class BrandingOverlayServiceStub extends BinderStubBase implements BrandingOverlayService {
    private static final String DESCRIPTOR = "tomates.yt.flasback4.api.service.aidl.IBrandingOverlayService";

    public BrandingOverlayServiceStub() {
        // 1 is the only code the Proxy sends.
        super(DESCRIPTOR, 1);
    }

    public static BrandingOverlayService asInterface(IBinder binder) {
        if (binder == null) {
            // A null binder gives null, not a Proxy.
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof BrandingOverlayService ? (BrandingOverlayService) local : new Proxy(binder);
    }

    @Override
    protected void onCall(int code, Parcel data) throws RemoteException {
        // The code is not checked: any transaction reaching here runs onClick, and data is never
        // read.
        onClick();
    }

    private static final class Proxy extends BinderProxyBase implements BrandingOverlayService {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public void onClick() throws RemoteException {
            call(1);
        }
    }
}
