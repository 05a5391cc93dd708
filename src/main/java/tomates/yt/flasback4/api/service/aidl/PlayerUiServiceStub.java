package tomates.yt.flasback4.api.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tomates.yt.flasback4.player.internal.BinderProxyBase;

/** Receiving side of IPlayerUiService; the nested proxy writes each call in the order read here. */
public abstract class PlayerUiServiceStub extends Binder implements PlayerUiService {
    private static final String DESCRIPTOR = "tomates.yt.flasback4.api.service.aidl.IPlayerUiService";

    public PlayerUiServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static PlayerUiService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof PlayerUiService ? (PlayerUiService) local : new Proxy(binder);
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
                onSizeChanged(data.readInt(), data.readInt());
                break;
        }
        reply.writeNoException();
        return true;
    }

    private static final class Proxy extends BinderProxyBase implements PlayerUiService {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public void onSizeChanged(int width, int height) throws RemoteException {
            call(1, width, height);
        }
    }
}
