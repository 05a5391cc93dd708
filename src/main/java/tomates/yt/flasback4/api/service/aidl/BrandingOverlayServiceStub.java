package tomates.yt.flasback4.api.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tomates.yt.flasback4.player.internal.BinderProxyBase;

/** Receiving side of IBrandingOverlayService; the nested proxy writes each call in the order read here. */
public abstract class BrandingOverlayServiceStub extends Binder implements PlayerCallback {
    private static final String DESCRIPTOR = "tomates.yt.flasback4.api.service.aidl.IBrandingOverlayService";

    public BrandingOverlayServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static PlayerCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof PlayerCallback ? (PlayerCallback) local : new Proxy(binder);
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
                onStateChanged();
                break;
        }
        reply.writeNoException();
        return true;
    }

    private static final class Proxy extends BinderProxyBase implements PlayerCallback {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public void onStateChanged() throws RemoteException {
            call(1);
        }
    }
}
