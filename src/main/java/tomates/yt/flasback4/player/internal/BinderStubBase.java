package tomates.yt.flasback4.player.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side shared by the hand-written stubs: codes 1 to last check the token, make the call
 * and reply with no exception; other codes go to Binder.
 */
public abstract class BinderStubBase extends Binder implements IInterface {
    private final String descriptor;
    private final int last;

    protected BinderStubBase(String descriptor, int last) {
        this.descriptor = descriptor;
        this.last = last;
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > last) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(descriptor);
        onCall(code, data);
        reply.writeNoException();
        return true;
    }

    /** Reads the arguments of call code in the proxy's write order and makes the call. */
    protected abstract void onCall(int code, Parcel data) throws RemoteException;
}
