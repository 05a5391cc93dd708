/*
 * Dispatches incoming binder transactions to a ThumbnailOverlayClient implementation supplied by a
 * subclass. Each case verifies the interface token, decodes arguments, invokes the method and
 * writes a success marker, while asInterface chooses between the local object and a
 * ThumbnailOverlayClientProxy. The transaction codes do not follow the interface's declaration
 * order, so match them by name, not position.
 */
package tomates.yt.flasback4.api.jar.client;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ThumbnailOverlayClientStub extends Binder implements ThumbnailOverlayClient {

    /**
     * These codes are the wire format shared with ThumbnailOverlayClientProxy and any remote peer.
     */
    static final int TRANSACTION_show = 1;
    static final int TRANSACTION_hide = 2;
    static final int TRANSACTION_clear = 3;
    static final int TRANSACTION_setThumbnail = 4;

    public ThumbnailOverlayClientStub() {
        // Registers under the descriptor so that a same-process asInterface returns this object
        // without parceling.
        this.attachInterface(this, "tomates.yt.flasback4.api.jar.client.IThumbnailOverlayClient");
    }

    public static ThumbnailOverlayClient asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        final IInterface iin = obj.queryLocalInterface("tomates.yt.flasback4.api.jar.client.IThumbnailOverlayClient");
        if (iin != null && iin instanceof ThumbnailOverlayClient) {
            return (ThumbnailOverlayClient) iin;
        }
        return new ThumbnailOverlayClientProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                // Replies to the framework's descriptor query with the string that
                // enforceInterface checks below.
                reply.writeString("tomates.yt.flasback4.api.jar.client.IThumbnailOverlayClient");
                return true;
            case TRANSACTION_show:
                // enforceInterface rejects a transaction whose token differs from this descriptor
                // by throwing SecurityException.
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IThumbnailOverlayClient");
                this.show();
                reply.writeNoException();
                return true;
            case TRANSACTION_hide:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IThumbnailOverlayClient");
                this.hide();
                reply.writeNoException();
                return true;
            case TRANSACTION_clear:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IThumbnailOverlayClient");
                this.clear();
                reply.writeNoException();
                return true;
            case TRANSACTION_setThumbnail:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IThumbnailOverlayClient");
                final Bitmap _arg0;
                // A leading int flags presence: 0 means null, and any other value means a Bitmap
                // follows and is rebuilt by Bitmap.CREATOR.
                if (0 != data.readInt()) {
                    _arg0 = Bitmap.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                this.setThumbnail(_arg0);
                reply.writeNoException();
                return true;
        }
        // Codes outside 1 through 4, other than the descriptor query, fall back to Binder's own
        // handling.
        return super.onTransact(code, data, reply, flags);
    }
}
