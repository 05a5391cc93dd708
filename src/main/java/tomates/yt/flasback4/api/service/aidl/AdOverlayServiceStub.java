/*
 * Links the ad overlay's four user actions across processes. asInterface hands callers either the
 * local stub or a Proxy, the Proxy sends codes 1 to 4, and onCall maps each code back to skip,
 * click, play or pause on the subclass.
 */
package tomates.yt.flasback4.api.service.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tomates.yt.flasback4.player.internal.BinderProxyBase;
import tomates.yt.flasback4.player.internal.BinderStubBase;

/** Receiving side of IAdOverlayService; the nested proxy writes each call in the order read here. */
public abstract class AdOverlayServiceStub extends BinderStubBase implements AdOverlayService {
    private static final String DESCRIPTOR = "tomates.yt.flasback4.api.service.aidl.IAdOverlayService";

    public AdOverlayServiceStub() {
        // 4 is the highest code onCall handles.
        super(DESCRIPTOR, 4);
    }

    public static AdOverlayService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        // queryLocalInterface finds this same object when the binder lives in the caller's
        // process, so those calls skip the Proxy. A binder from another process is wrapped
        // instead.
        return local instanceof AdOverlayService ? (AdOverlayService) local : new Proxy(binder);
    }

    @Override
    protected void onCall(int code, Parcel data) throws RemoteException {
        // None of the calls carries arguments, so data is not read. A code outside 1 to 4 matches
        // no case and is ignored.
        switch (code) {
            case 1:
                onSkip();
                break;
            case 2:
                onClick();
                break;
            case 3:
                onPlay();
                break;
            case 4:
                onPause();
                break;
        }
    }

    private static final class Proxy extends BinderProxyBase implements AdOverlayService {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public void onSkip() throws RemoteException {
            call(1);
        }

        @Override
        public void onClick() throws RemoteException {
            call(2);
        }

        @Override
        public void onPlay() throws RemoteException {
            call(3);
        }

        @Override
        public void onPause() throws RemoteException {
            call(4);
        }
    }
}
