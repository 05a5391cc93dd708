/*
 * Sends the thumbnail overlay's four calls over remote as binder transactions, coded 1 to 4 in
 * this order: show, hide, clear, setThumbnail.
 */
package tomates.yt.flasback4.api.jar.client;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import tomates.yt.flasback4.player.internal.BinderProxyBase;

/** Sending side of IThumbnailOverlayClient; codes and write order follow ThumbnailOverlayClientStub. */
final class ThumbnailOverlayClientProxy extends BinderProxyBase implements ThumbnailOverlayClient {
    ThumbnailOverlayClientProxy(IBinder remote) {
        // Must be the same descriptor string the receiving stub uses.
        super(remote, "tomates.yt.flasback4.api.jar.client.IThumbnailOverlayClient");
    }

    @Override
    public void show() throws RemoteException {
        call(1);
    }

    @Override
    public void hide() throws RemoteException {
        call(2);
    }

    @Override
    public void clear() throws RemoteException {
        call(3);
    }

    @Override
    public void setThumbnail(Bitmap bitmap) throws RemoteException {
        // Code 4 is the only call with a payload, and the stub must read the bitmap in the form
        // written here.
        call(4, or(bitmap, NULL_PARCELABLE));
    }
}
