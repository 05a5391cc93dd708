package tomates.yt.flasback4.player.internal;

import android.os.IInterface;
import android.os.RemoteException;

/** Binder form of the playlist event listener (descriptor IPlaylistEventListener). */
public interface PlaylistEventListener extends IInterface {
    void onPrevious() throws RemoteException;

    void onNext() throws RemoteException;

    void onPlaylistEnded() throws RemoteException;
}
