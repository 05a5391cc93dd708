package tomates.yt.flasback4.player.internal;

import android.os.IInterface;
import android.os.RemoteException;

/** Binder form of the fullscreen listener (descriptor IOnFullscreenListener). */
public interface OnFullscreenListener extends IInterface {
    void onFullscreen(boolean fullscreen) throws RemoteException;
}
