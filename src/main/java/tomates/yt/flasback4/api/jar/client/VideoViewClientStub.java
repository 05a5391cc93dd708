/*
 * Turns incoming binder transactions into calls on a subclass's VideoViewClient methods.
 * onTransact matches the code, checks the interface token, reads the two size ints where needed
 * and writes a success marker; only setSize carries arguments, and the three notifications carry
 * none. asInterface gives in-process callers this object and wraps other binders in a
 * VideoViewClientProxy.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VideoViewClientStub extends Binder implements VideoViewClient {

    /**
     * Codes 1 to 4 are the wire contract with VideoViewClientProxy, so reusing or shifting one
     * routes calls to the wrong method.
     */
    static final int TRANSACTION_setSize = 1;
    static final int TRANSACTION_onAttach = 2;
    static final int TRANSACTION_onDetach = 3;
    static final int TRANSACTION_onResize = 4;

    public VideoViewClientStub() {
        this.attachInterface(this, "tomates.yt.flasback4.api.jar.client.IVideoViewClient");
    }

    public static VideoViewClient asInterface(IBinder obj) {
        if (obj == null) {
            // With no binder there is no client, so callers get null instead of a proxy.
            return null;
        }
        final IInterface iin = obj.queryLocalInterface("tomates.yt.flasback4.api.jar.client.IVideoViewClient");
        if (iin != null && iin instanceof VideoViewClient) {
            return (VideoViewClient) iin;
        }
        return new VideoViewClientProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("tomates.yt.flasback4.api.jar.client.IVideoViewClient");
                return true;
            case TRANSACTION_setSize:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IVideoViewClient");
                // Width is read first, then height; a sender calling setSize(640, 360) reaches
                // this object unchanged only if it wrote them in that order.
                final int _arg0 = data.readInt();
                final int _arg1 = data.readInt();
                this.setSize(_arg0, _arg1);
                reply.writeNoException();
                return true;
            case TRANSACTION_onAttach:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IVideoViewClient");
                this.onAttach();
                reply.writeNoException();
                return true;
            case TRANSACTION_onDetach:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IVideoViewClient");
                this.onDetach();
                reply.writeNoException();
                return true;
            case TRANSACTION_onResize:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IVideoViewClient");
                this.onResize();
                reply.writeNoException();
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
