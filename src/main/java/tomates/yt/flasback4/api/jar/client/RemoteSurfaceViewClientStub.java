/*
 * Server side of the RemoteSurfaceViewClient protocol. A subclass supplies the eight operations,
 * and onTransact reads the token and arguments for each code, calls the matching method, and
 * writes a no-exception marker followed by any result. asInterface returns the object itself for a
 * local binder and otherwise wraps it in a RemoteSurfaceViewClientProxy.
 */
package tomates.yt.flasback4.api.jar.client;

import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.RemoteSurfaceViewService;
import tomates.yt.flasback4.api.service.aidl.RemoteSurfaceViewServiceStub;

public abstract class RemoteSurfaceViewClientStub extends Binder implements RemoteSurfaceViewClient {

    /**
     * Transaction codes shared with the proxy; each must stay unique and match what the proxy
     * sends, or calls reach the wrong method.
     */
    static final int TRANSACTION_attachService = 1;
    static final int TRANSACTION_isVisible = 2;
    static final int TRANSACTION_getBounds = 3;
    static final int TRANSACTION_setVisible = 4;
    static final int TRANSACTION_setSize = 5;
    static final int TRANSACTION_setLayer = 6;
    static final int TRANSACTION_invalidate = 7;
    static final int TRANSACTION_setGravity = 8;

    public RemoteSurfaceViewClientStub() {
        // Attaching the descriptor lets queryLocalInterface return this object to same-process
        // callers.
        this.attachInterface(this, "tomates.yt.flasback4.api.jar.client.IRemoteSurfaceViewClient");
    }

    public static RemoteSurfaceViewClient asInterface(IBinder obj) {
        // A null binder maps to a null client rather than a proxy.
        if (obj == null) {
            return null;
        }
        final IInterface iin = obj.queryLocalInterface("tomates.yt.flasback4.api.jar.client.IRemoteSurfaceViewClient");
        if (iin != null && iin instanceof RemoteSurfaceViewClient) {
            return (RemoteSurfaceViewClient) iin;
        }
        return new RemoteSurfaceViewClientProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers the framework's descriptor query with the same string this object was
            // attached under.
            case INTERFACE_TRANSACTION:
                reply.writeString("tomates.yt.flasback4.api.jar.client.IRemoteSurfaceViewClient");
                return true;
            case TRANSACTION_attachService:
                // enforceInterface throws SecurityException when the caller's token differs from
                // this descriptor, before any argument is read.
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IRemoteSurfaceViewClient");
                // The received binder is wrapped through RemoteSurfaceViewServiceStub.asInterface,
                // so a null binder becomes a null service.
                final RemoteSurfaceViewService _arg0 = RemoteSurfaceViewServiceStub.asInterface(data.readStrongBinder());
                this.attachService(_arg0);
                reply.writeNoException();
                return true;
            case TRANSACTION_isVisible:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IRemoteSurfaceViewClient");
                final boolean _result = this.isVisible();
                // The no-exception marker must precede the result, because the proxy's
                // readException consumes it before reading the int.
                reply.writeNoException();
                reply.writeInt((_result ? 1 : 0));
                return true;
            case TRANSACTION_getBounds:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IRemoteSurfaceViewClient");
                final Rect _result1 = this.getBounds();
                reply.writeNoException();
                // Writes 1 then the Rect, or 0 alone for null, matching the presence check the
                // proxy reads first.
                if (_result1 != null) {
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE marks this as a return value rather than an
                    // argument.
                    _result1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case TRANSACTION_setVisible:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IRemoteSurfaceViewClient");
                final boolean _arg1 = (0 != data.readInt());
                this.setVisible(_arg1);
                reply.writeNoException();
                return true;
            case TRANSACTION_setSize:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IRemoteSurfaceViewClient");
                // Width then height, the order the proxy writes them; for example, setSize(1280,
                // 720) arrives as 1280 then 720.
                final int _arg2 = data.readInt();
                final int _arg3 = data.readInt();
                this.setSize(_arg2, _arg3);
                reply.writeNoException();
                return true;
            case TRANSACTION_setLayer:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IRemoteSurfaceViewClient");
                final int _arg4 = data.readInt();
                this.setLayer(_arg4);
                reply.writeNoException();
                return true;
            case TRANSACTION_invalidate:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IRemoteSurfaceViewClient");
                this.invalidate();
                reply.writeNoException();
                return true;
            case TRANSACTION_setGravity:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IRemoteSurfaceViewClient");
                final int _arg5 = data.readInt();
                this.setGravity(_arg5);
                reply.writeNoException();
                return true;
        }
        // Unknown codes go to Binder.onTransact, which handles the framework's own codes and
        // otherwise reports the call as not handled.
        return super.onTransact(code, data, reply, flags);
    }
}
