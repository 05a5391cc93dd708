/*
 * Client-side PlayerUiClient for a binder in another process. Each call writes the interface token
 * and its arguments into a pooled Parcel, makes a blocking transact with the stub's transaction
 * code, and rethrows any exception the remote side reported.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.PlayerUiService;

final class PlayerUiClientProxy implements PlayerUiClient {

    private IBinder remote;

    PlayerUiClientProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void attachService(PlayerUiService service) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IPlayerUiClient");
            // A null service is sent as a null binder, which the stub's asInterface turns back
            // into null.
            _data.writeStrongBinder(service != null ? service.asBinder() : null);
            this.remote.transact(PlayerUiClientStub.TRANSACTION_attachService, _data, _reply, 0);
            _reply.readException();
        } finally {
            // Both parcels return to the pool even when transact or readException throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void setUiVisible(boolean visible) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IPlayerUiClient");
            // Booleans travel as an int, 1 or 0, and the stub reads any nonzero value as true.
            _data.writeInt(visible ? 1 : 0);
            this.remote.transact(PlayerUiClientStub.TRANSACTION_setUiVisible, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
