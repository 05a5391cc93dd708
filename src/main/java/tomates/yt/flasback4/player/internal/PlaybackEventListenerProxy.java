/*
 * Proxy side of the playback event listener. Each method sends one transaction through the base
 * class's call, numbered 1 to 5 in the order PlayerEventListener declares them. Buffering carries
 * its flag and seek carries the position in milliseconds.
 */
package tomates.yt.flasback4.player.internal;

import android.os.IBinder;
import android.os.RemoteException;

final class PlaybackEventListenerProxy extends BinderProxyBase implements PlayerEventListener {
    PlaybackEventListenerProxy(IBinder remote) {
        super(remote, "tomates.yt.flasback4.player.internal.IPlaybackEventListener");
    }

    @Override
    public void onPlaying() throws RemoteException {
        call(1);
    }

    @Override
    public void onPaused() throws RemoteException {
        call(2);
    }

    @Override
    public void onStopped() throws RemoteException {
        call(3);
    }

    @Override
    public void onBuffering(boolean buffering) throws RemoteException {
        call(4, buffering);
    }

    @Override
    public void onSeekTo(int millis) throws RemoteException {
        call(5, millis);
    }
}
