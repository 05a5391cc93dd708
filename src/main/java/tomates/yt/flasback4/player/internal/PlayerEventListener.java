/*
 * Binder interface for playback events. Its method order matches transaction codes 1 to 5 in
 * PlaybackEventListenerProxy, so reordering it must be mirrored there.
 */
package tomates.yt.flasback4.player.internal;

import android.os.IInterface;
import android.os.RemoteException;

/** Binder form of the playback event listener (descriptor IPlaybackEventListener). */
public interface PlayerEventListener extends IInterface {
    void onPlaying() throws RemoteException;

    void onPaused() throws RemoteException;

    void onStopped() throws RemoteException;

    void onBuffering(boolean buffering) throws RemoteException;

    void onSeekTo(int millis) throws RemoteException;
}
