/*
 * Marshals RemoteSurfaceViewClient calls onto a binder owned by another process. Every method
 * follows one pattern: obtain request and reply Parcels, write the interface token, and write the
 * arguments in declared order. It then makes a synchronous transact with the matching
 * RemoteSurfaceViewClientStub code, calls readException so a remote failure is rethrown here,
 * reads any result, and recycles both Parcels in finally. The argument order and encodings must
 * stay in step with the stub's onTransact, which reads them back field by field.
 */
package tomates.yt.flasback4.api.jar.client;

import android.graphics.Rect;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.RemoteSurfaceViewService;

final class RemoteSurfaceViewClientProxy implements RemoteSurfaceViewClient {

    /**
     * The peer's binder, which asBinder returns unchanged.
     */
    private IBinder remote;

    RemoteSurfaceViewClientProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void attachService(RemoteSurfaceViewService service) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IRemoteSurfaceViewClient");
            // Null is sent as a null strong binder. Otherwise the service's own binder goes on the
            // wire, so the receiver can call back into it.
            _data.writeStrongBinder(service != null ? service.asBinder() : null);
            this.remote.transact(RemoteSurfaceViewClientStub.TRANSACTION_attachService, _data, _reply, 0);
            _reply.readException();
        } finally {
            // Recycling in finally returns both Parcels to the pool even when transact throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final boolean isVisible() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IRemoteSurfaceViewClient");
            this.remote.transact(RemoteSurfaceViewClientStub.TRANSACTION_isVisible, _data, _reply, 0);
            // readException must come before reading the result, because on failure the reply
            // holds an exception instead of the boolean.
            _reply.readException();
            // The stub writes 1 or 0, and any nonzero int reads as true.
            final boolean _result = (0 != _reply.readInt());
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final Rect getBounds() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IRemoteSurfaceViewClient");
            this.remote.transact(RemoteSurfaceViewClientStub.TRANSACTION_getBounds, _data, _reply, 0);
            _reply.readException();
            Rect _result;
            // A leading int flags presence: 0 means the remote returned null, and any other value
            // is followed by the Rect's four edges.
            if (0 != _reply.readInt()) {
                _result = Rect.CREATOR.createFromParcel(_reply);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void setVisible(boolean visible) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IRemoteSurfaceViewClient");
            // Encoded as 1 or 0 to match the stub's nonzero check.
            _data.writeInt(visible ? 1 : 0);
            this.remote.transact(RemoteSurfaceViewClientStub.TRANSACTION_setVisible, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void setSize(int width, int height) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IRemoteSurfaceViewClient");
            // Width goes before height, and the stub reads them in that same order, so swapping
            // these lines would swap the dimensions.
            _data.writeInt(width);
            _data.writeInt(height);
            this.remote.transact(RemoteSurfaceViewClientStub.TRANSACTION_setSize, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void setLayer(int layer) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IRemoteSurfaceViewClient");
            // The layer value is passed through unchanged; no range is checked on this side.
            _data.writeInt(layer);
            this.remote.transact(RemoteSurfaceViewClientStub.TRANSACTION_setLayer, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void invalidate() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IRemoteSurfaceViewClient");
            // No arguments besides the token, but the call still waits for the reply so that
            // remote exceptions are reported.
            this.remote.transact(RemoteSurfaceViewClientStub.TRANSACTION_invalidate, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void setGravity(int gravity) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IRemoteSurfaceViewClient");
            _data.writeInt(gravity);
            this.remote.transact(RemoteSurfaceViewClientStub.TRANSACTION_setGravity, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
