package tomates.yt.flasback4.player.internal;

import android.os.RemoteException;

/** A RemoteException rethrown where no checked exception may be thrown. */
public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
