/*
 * Binder interface for a thumbnail overlay that can be shown, hidden, cleared, or given a Bitmap
 * to display.
 */
package tomates.yt.flasback4.api.jar.client;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

public interface ThumbnailOverlayClient extends IInterface {

    void show() throws RemoteException;

    void setThumbnail(Bitmap bitmap) throws RemoteException;

    void hide() throws RemoteException;

    void clear() throws RemoteException;

}
