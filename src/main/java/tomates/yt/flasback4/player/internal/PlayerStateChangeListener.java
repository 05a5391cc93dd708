/*
 * Binder interface for player state changes, from loading through errors. Its method order matches
 * transaction codes 1 to 6 in PlayerStateChangeListenerProxy, so the two must change together.
 */
package tomates.yt.flasback4.player.internal;

import android.os.IInterface;
import android.os.RemoteException;

/** Binder form of the player state change listener (descriptor IPlayerStateChangeListener). */
public interface PlayerStateChangeListener extends IInterface {
    void onLoading() throws RemoteException;

    void onLoaded(String videoId) throws RemoteException;

    void onAdStarted() throws RemoteException;

    void onVideoStarted() throws RemoteException;

    void onVideoEnded() throws RemoteException;

    void onError(String reason) throws RemoteException;
}
