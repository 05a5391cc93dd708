/*
 * Server-side binder base for IAdOverlayClient that unpacks each incoming transaction by code and
 * calls the matching abstract method on the subclass. asInterface turns an IBinder back into an
 * IAdOverlayClient: it returns the local object when one is registered in this process and a proxy
 * otherwise. Codes 1 to 5 and the order of arguments must match what the sending side writes.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.AdOverlayServiceStub;

public abstract class AdOverlayClientStub extends Binder implements IAdOverlayClient {
    public AdOverlayClientStub() {
        // Registering under the descriptor is what lets queryLocalInterface hand this same object
        // back to callers in this process.
        this.attachInterface(this, "tomates.yt.flasback4.api.jar.client.IAdOverlayClient");
    }

    public static IAdOverlayClient asInterface(IBinder binder) {
        IAdOverlayClient client;
        // A null binder yields null rather than a proxy around nothing.
        if (binder == null) {
            client = null;
        } else {
            IInterface local =
                    binder.queryLocalInterface("tomates.yt.flasback4.api.jar.client.IAdOverlayClient");
            if (local != null && local instanceof IAdOverlayClient) {
                client = (IAdOverlayClient) local;
            } else {
                // The binder is from another process, or its local interface is not an
                // IAdOverlayClient, so every call goes through AdOverlayClientProxy.
                client = new AdOverlayClientProxy(binder);
            }
        }

        return client;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        switch (code) {
            case 1:
                // Throws if the caller wrote a different descriptor, before any argument is read.
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IAdOverlayClient");
                // The listener arrives as a raw binder and becomes an AdOverlayService through
                // AdOverlayServiceStub.asInterface.
                this.setListener(AdOverlayServiceStub.asInterface(data.readStrongBinder()));
                // Written only after setListener returns, so the caller sees success once the call
                // has run.
                reply.writeNoException();
                handled = true;
                break;
            case 2:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IAdOverlayClient");
                // Booleans travel as ints, and any nonzero value is true. Arguments are read in
                // declaration order: title, skippable, clickable, detail.
                this.showMessage(data.readString(), data.readInt() != 0, data.readInt() != 0,
                        data.readString());
                reply.writeNoException();
                handled = true;
                break;
            case 3:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IAdOverlayClient");
                this.release();
                reply.writeNoException();
                handled = true;
                break;
            case 4:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IAdOverlayClient");
                this.setFullscreen(data.readInt() != 0);
                reply.writeNoException();
                handled = true;
                break;
            case 5:
                data.enforceInterface("tomates.yt.flasback4.api.jar.client.IAdOverlayClient");
                // Java evaluates arguments left to right, so the first int read is current and the
                // second is total.
                this.setTimes(data.readInt(), data.readInt());
                reply.writeNoException();
                handled = true;
                break;
            // INTERFACE_TRANSACTION: reply with the interface descriptor
            case INTERFACE_TRANSACTION:
                reply.writeString("tomates.yt.flasback4.api.jar.client.IAdOverlayClient");
                handled = true;
                break;
            default:
                // Unknown codes go to Binder.onTransact, which returns false for codes it does not
                // handle.
                handled = super.onTransact(code, data, reply, flags);
        }

        return handled;
    }
}
