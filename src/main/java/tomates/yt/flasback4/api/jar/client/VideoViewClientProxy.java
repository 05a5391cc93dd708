/*
 * Sends the video view's four calls over remote as binder transactions, coded 1 to 4: setSize,
 * onAttach, onDetach, onResize.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.IBinder;
import android.os.RemoteException;

import tomates.yt.flasback4.player.internal.BinderProxyBase;

/** Sending side of IVideoViewClient; codes and write order follow VideoViewClientStub. */
final class VideoViewClientProxy extends BinderProxyBase implements VideoViewClient {
    VideoViewClientProxy(IBinder remote) {
        super(remote, "tomates.yt.flasback4.api.jar.client.IVideoViewClient");
    }

    @Override
    public void setSize(int width, int height) throws RemoteException {
        // Width is written before height, so the receiving side must read them in that order.
        call(1, width, height);
    }

    @Override
    public void onAttach() throws RemoteException {
        call(2);
    }

    @Override
    public void onDetach() throws RemoteException {
        call(3);
    }

    @Override
    public void onResize() throws RemoteException {
        call(4);
    }
}
