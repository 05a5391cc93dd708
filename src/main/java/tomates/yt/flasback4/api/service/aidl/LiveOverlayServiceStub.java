/*
 * Carries the live overlay's single show call from a Proxy, which sends code 1, to show on the
 * subclass. asInterface returns the local stub for an in-process binder and a Proxy otherwise.
 */
package tomates.yt.flasback4.api.service.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tomates.yt.flasback4.player.internal.BinderProxyBase;
import tomates.yt.flasback4.player.internal.BinderStubBase;

/** Receiving side of ILiveOverlayService; the nested proxy writes each call in the order read here. */
public abstract class LiveOverlayServiceStub extends BinderStubBase implements LiveOverlayService {
    private static final String DESCRIPTOR = "tomates.yt.flasback4.api.service.aidl.ILiveOverlayService";

    public LiveOverlayServiceStub() {
        // 1 matches the only code the Proxy sends.
        super(DESCRIPTOR, 1);
    }

    public static LiveOverlayService asInterface(IBinder binder) {
        if (binder == null) {
            // A null binder yields null rather than a Proxy.
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof LiveOverlayService ? (LiveOverlayService) local : new Proxy(binder);
    }

    @Override
    protected void onCall(int code, Parcel data) throws RemoteException {
        // Any code reaching here runs show, since the interface has one call and no arguments to
        // read.
        show();
    }

    private static final class Proxy extends BinderProxyBase implements LiveOverlayService {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public void show() throws RemoteException {
            call(1);
        }
    }
}
