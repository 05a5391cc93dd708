/*
 * Proxy side of the playlist event listener. Previous, next and playlist-ended send transaction
 * codes 1, 2 and 3 through the base class's call, with no arguments.
 */
package tomates.yt.flasback4.player.internal;

import android.os.IBinder;
import android.os.RemoteException;

final class PlaylistEventListenerProxy extends BinderProxyBase implements PlaylistEventListener {
    PlaylistEventListenerProxy(IBinder remote) {
        super(remote, "tomates.yt.flasback4.player.internal.IPlaylistEventListener");
    }

    @Override
    public void onPrevious() throws RemoteException {
        call(1);
    }

    @Override
    public void onNext() throws RemoteException {
        call(2);
    }

    @Override
    public void onPlaylistEnded() throws RemoteException {
        call(3);
    }
}
