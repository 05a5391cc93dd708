/*
 * Delivers size changes of the player's view across processes. The Proxy sends width and height
 * under code 1, and onCall reads them back and calls onSizeChanged on the subclass.
 */
package tomates.yt.flasback4.api.service.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tomates.yt.flasback4.player.internal.BinderProxyBase;
import tomates.yt.flasback4.player.internal.BinderStubBase;

/** Receiving side of IPlayerUiService; the nested proxy writes each call in the order read here. */
public abstract class PlayerUiServiceStub extends BinderStubBase implements PlayerUiService {
    private static final String DESCRIPTOR = "tomates.yt.flasback4.api.service.aidl.IPlayerUiService";

    public PlayerUiServiceStub() {
        // 1 is the only code the Proxy sends.
        super(DESCRIPTOR, 1);
    }

    public static PlayerUiService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof PlayerUiService ? (PlayerUiService) local : new Proxy(binder);
    }

    @Override
    protected void onCall(int code, Parcel data) throws RemoteException {
        // Java evaluates arguments left to right, so the first int read is width and the second is
        // height, matching call(1, width, height). The code itself is not checked.
        onSizeChanged(data.readInt(), data.readInt());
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
