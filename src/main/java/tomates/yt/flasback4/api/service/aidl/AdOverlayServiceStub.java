package tomates.yt.flasback4.api.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tomates.yt.flasback4.player.internal.BinderProxyBase;

/** Receiving side of IAdOverlayService; the nested proxy writes each call in the order read here. */
public abstract class AdOverlayServiceStub extends Binder implements AdHandle {
    private static final String DESCRIPTOR = "tomates.yt.flasback4.api.service.aidl.IAdOverlayService";

    public AdOverlayServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static AdHandle asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof AdHandle ? (AdHandle) local : new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > 4) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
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
        reply.writeNoException();
        return true;
    }

    private static final class Proxy extends BinderProxyBase implements AdHandle {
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
