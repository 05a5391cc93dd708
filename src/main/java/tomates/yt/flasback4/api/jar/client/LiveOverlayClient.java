/*
 * Declares the live overlay's three binder calls: set a LiveOverlayService callback, report the
 * playback position with play and mute state, and release. LiveOverlayClientStub receives and
 * sends these calls.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.IInterface;
import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.LiveOverlayService;

/** Binder contract of the live overlay. */
public interface LiveOverlayClient extends IInterface {
    void setCallback(LiveOverlayService service) throws RemoteException;

    void updateProgress(long playbackMs, boolean isPlaying, boolean muted) throws RemoteException;

    void release() throws RemoteException;
}
