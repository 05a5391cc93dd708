/*
 * Binder plumbing for LiveOverlayClient. The stub unpacks transaction codes 1 to 3 into the
 * subclass's methods. asInterface gives callers either the in-process object or a nested Proxy
 * that writes the same codes with its arguments in the same order.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.LiveOverlayService;
import tomates.yt.flasback4.api.service.aidl.LiveOverlayServiceStub;
import tomates.yt.flasback4.player.internal.BinderProxyBase;
import tomates.yt.flasback4.player.internal.BinderStubBase;

/** Receiving side of ILiveOverlayClient; the nested proxy writes each call in the order read here. */
public abstract class LiveOverlayClientStub extends BinderStubBase implements LiveOverlayClient {
    private static final String DESCRIPTOR = "tomates.yt.flasback4.api.jar.client.ILiveOverlayClient";

    public LiveOverlayClientStub() {
        // 3 is the highest code handled in onCall.
        super(DESCRIPTOR, 3);
    }

    /**
     * A null binder gives null; a same-process binder is returned as the local object, and any
     * other binder is wrapped in a new Proxy.
     */
    public static LiveOverlayClient asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof LiveOverlayClient ? (LiveOverlayClient) local : new Proxy(binder);
    }

    @Override
    protected void onCall(int code, Parcel data) throws RemoteException {
        // Codes outside 1 to 3 match no case and are ignored.
        switch (code) {
            case 1:
                setCallback(LiveOverlayServiceStub.asInterface(data.readStrongBinder()));
                break;
            case 2:
                // Reads a long, then two ints taken as booleans, in the order Proxy.updateProgress
                // writes playbackMs, isPlaying and muted. For example, updateProgress(1500, true,
                // false) is read back as 1500, true, false.
                updateProgress(data.readLong(), data.readInt() != 0, data.readInt() != 0);
                break;
            case 3:
                release();
                break;
        }
    }

    private static final class Proxy extends BinderProxyBase implements LiveOverlayClient {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public void setCallback(LiveOverlayService service) throws RemoteException {
            // A null callback is handed to call as NULL_BINDER, so code 1 still carries a binder
            // slot.
            call(1, or(service, NULL_BINDER));
        }

        @Override
        public void updateProgress(long playbackMs, boolean isPlaying, boolean muted) throws RemoteException {
            call(2, playbackMs, isPlaying, muted);
        }

        @Override
        public void release() throws RemoteException {
            call(3);
        }
    }
}
