/*
 * Proxy side of the player state listener. Each method sends one transaction through the base
 * class's call, numbered 1 to 6 in declaration order. The two string-carrying calls pass their
 * string through the inherited or together with NULL_STRING, both members of BinderProxyBase,
 * since no other supertype declares them.
 */
package tomates.yt.flasback4.player.internal;

import android.os.IBinder;
import android.os.RemoteException;

final class PlayerStateChangeListenerProxy extends BinderProxyBase implements PlayerStateChangeListener {
    PlayerStateChangeListenerProxy(IBinder remote) {
        super(remote, "tomates.yt.flasback4.player.internal.IPlayerStateChangeListener");
    }

    @Override
    public void onLoading() throws RemoteException {
        call(1);
    }

    @Override
    public void onLoaded(String videoId) throws RemoteException {
        call(2, or(videoId, NULL_STRING));
    }

    @Override
    public void onAdStarted() throws RemoteException {
        call(3);
    }

    @Override
    public void onVideoStarted() throws RemoteException {
        call(4);
    }

    @Override
    public void onVideoEnded() throws RemoteException {
        call(5);
    }

    @Override
    public void onError(String reason) throws RemoteException {
        call(6, or(reason, NULL_STRING));
    }
}
