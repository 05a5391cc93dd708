/*
 * Proxy side of the fullscreen listener: onFullscreen sends transaction code 1 with the flag
 * through the base class's call, under the IOnFullscreenListener descriptor.
 */
package tomates.yt.flasback4.player.internal;

import android.os.IBinder;
import android.os.RemoteException;

final class OnFullscreenListenerProxy extends BinderProxyBase implements OnFullscreenListener {
    OnFullscreenListenerProxy(IBinder remote) {
        super(remote, "tomates.yt.flasback4.player.internal.IOnFullscreenListener");
    }

    @Override
    public void onFullscreen(boolean fullscreen) throws RemoteException {
        call(1, fullscreen);
    }
}
