/*
 * Each callback declares RemoteException because the interface is an IInterface whose calls cross
 * a binder. Unlike PlayerEventCallbacks, errors arrive as a String, and there are extra events for
 * playlist index and count.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.IInterface;
import android.os.RemoteException;

/** Binder form of the player's events for an app that hosts the player in another process. */
public interface ApiPlayerClient extends IInterface {
    void onConnected() throws RemoteException;

    void onDisconnected() throws RemoteException;

    void onPlaybackStarted() throws RemoteException;

    void onPlaybackPaused() throws RemoteException;

    void onVideoInfo(String videoId, String title, int duration, int position, boolean live, boolean autoplay) throws RemoteException;

    void onPlaybackStopped() throws RemoteException;

    void onBufferingStarted() throws RemoteException;

    void onPlaybackEnded() throws RemoteException;

    void onError(String reason) throws RemoteException;

    void onPositionChanged(int position, int duration) throws RemoteException;

    void onSeek(int position) throws RemoteException;

    void onPreviousRequested() throws RemoteException;

    void onPlaylistChanged(int index, int count) throws RemoteException;

    /**
     * Carries a buffering flag and a percent, the same shape as PlayerEventCallbacks.onBuffering.
     */
    void onPlayerStateChanged(boolean buffering, int percent) throws RemoteException;

    void onIndexChanged(int index) throws RemoteException;

    void onFullscreenChanged(boolean fullscreen) throws RemoteException;

    void onNextRequested() throws RemoteException;

    void onPlaylistEnded() throws RemoteException;

    /**
     * Listed last among the events; the interface declares no ordering between these calls.
     */
    void onReleased() throws RemoteException;
}
