/*
 * Receiving side of the PlayerUiClient binder protocol: a subclass implements the two methods, and
 * onTransact decodes each incoming Parcel by transaction code and calls them. asInterface gives
 * callers either the local object, when the binder lives in the same process, or a
 * PlayerUiClientProxy that marshals calls across processes. The descriptor string and transaction
 * codes must match what the proxy writes.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.PlayerUiService;
import tomates.yt.flasback4.api.service.aidl.PlayerUiServiceStub;

public abstract class PlayerUiClientStub extends Binder implements PlayerUiClient {

    /**
     * Wire codes shared with PlayerUiClientProxy; changing one breaks any peer still sending the
     * other value.
     */
    static final int TRANSACTION_attachService = 1;
    static final int TRANSACTION_setUiVisible = 2;

    public PlayerUiClientStub() {
        // Registers this object under the descriptor so queryLocalInterface can find it
        // in-process.
        this.attachInterface(this, "tomates.yt.flasback4.api.jar.client.IPlayerUiClient");
    }

    public static PlayerUiClient asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        final IInterface iin = obj.queryLocalInterface("tomates.yt.flasback4.api.jar.client.IPlayerUiClient");
        // A same-process binder returns the object itself, so calls skip parceling entirely.
        if (iin != null && iin instanceof PlayerUiClient) {
            return (PlayerUiClient) iin;
        }
        return new PlayerUiClientProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("tomates.yt.flasback4.api.jar.client.IPlayerUiClient");
                return true;
            case TRANSACTION_attachService:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IPlayerUiClient");
                final PlayerUiService _arg0 = PlayerUiServiceStub.asInterface(data.readStrongBinder());
                this.attachService(_arg0);
                reply.writeNoException();
                return true;
            case TRANSACTION_setUiVisible:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IPlayerUiClient");
                final boolean _arg1 = (0 != data.readInt());
                this.setUiVisible(_arg1);
                reply.writeNoException();
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
