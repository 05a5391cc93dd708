package tomates.yt.flasback4.player.internal;

import android.os.RemoteException;

/** A binder call made where no checked exception may be thrown. */
public interface RemoteCall {
    void run() throws RemoteException;

    static void send(RemoteCall call) {
        try {
            call.run();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
