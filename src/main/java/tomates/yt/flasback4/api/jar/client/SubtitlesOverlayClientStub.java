/*
 * Receiving end of the SubtitlesOverlayClient binder protocol. onTransact checks the interface
 * token, decodes the arguments for each of four transaction codes, calls the subclass's
 * implementation, and writes a success marker into the reply. asInterface returns the local object
 * for in-process binders and otherwise a SubtitlesOverlayClientProxy.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import tomates.yt.flasback4.core.model.SubtitleWindowSnapshot;

public abstract class SubtitlesOverlayClientStub extends Binder implements SubtitlesOverlayClient {

    /**
     * These codes and the descriptor string form the wire contract with the proxy, so both sides
     * must agree on every value.
     */
    static final int TRANSACTION_setSubtitles = 1;
    static final int TRANSACTION_clear = 2;
    static final int TRANSACTION_hide = 3;
    static final int TRANSACTION_setDelay = 4;

    public SubtitlesOverlayClientStub() {
        this.attachInterface(this, "tomates.yt.flasback4.api.jar.client.ISubtitlesOverlayClient");
    }

    public static SubtitlesOverlayClient asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // queryLocalInterface finds this object only when the binder was created in this process
        // and attached under the same descriptor.
        final IInterface iin = obj.queryLocalInterface("tomates.yt.flasback4.api.jar.client.ISubtitlesOverlayClient");
        if (iin != null && iin instanceof SubtitlesOverlayClient) {
            return (SubtitlesOverlayClient) iin;
        }
        return new SubtitlesOverlayClientProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("tomates.yt.flasback4.api.jar.client.ISubtitlesOverlayClient");
                return true;
            case TRANSACTION_setSubtitles:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.ISubtitlesOverlayClient");
                // createTypedArrayList reads a length-prefixed list and builds each element with
                // SubtitleWindowSnapshot.CREATOR; a length of -1 yields null rather than an empty
                // list.
                final List<SubtitleWindowSnapshot> _arg0 = data.createTypedArrayList(SubtitleWindowSnapshot.CREATOR);
                this.setSubtitles(_arg0);
                // Nothing follows the marker because setSubtitles returns void, and the caller's
                // readException needs only the marker.
                reply.writeNoException();
                return true;
            case TRANSACTION_clear:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.ISubtitlesOverlayClient");
                this.clear();
                reply.writeNoException();
                return true;
            case TRANSACTION_hide:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.ISubtitlesOverlayClient");
                this.hide();
                reply.writeNoException();
                return true;
            case TRANSACTION_setDelay:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.ISubtitlesOverlayClient");
                final int _arg1 = data.readInt();
                this.setDelay(_arg1);
                reply.writeNoException();
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
