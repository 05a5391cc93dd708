package tomates.yt.flasback4.api.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tomates.yt.flasback4.player.internal.BinderProxyBase;

/** Receiving side of ILiveOverlayService; the nested proxy writes each call in the order read here. */
public abstract class LiveOverlayServiceStub extends Binder implements LiveOverlayService {
    private static final String DESCRIPTOR = "tomates.yt.flasback4.api.service.aidl.ILiveOverlayService";

    public LiveOverlayServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static LiveOverlayService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof LiveOverlayService ? (LiveOverlayService) local : new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1:
                show();
                break;
        }
        reply.writeNoException();
        return true;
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
