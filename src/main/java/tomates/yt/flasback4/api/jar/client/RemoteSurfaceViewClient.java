/*
 * Binder interface through which a remote party attaches a RemoteSurfaceViewService and then
 * queries or changes a surface view's visibility, bounds, size, layer and gravity, or asks it to
 * invalidate.
 */
package tomates.yt.flasback4.api.jar.client;

import android.graphics.Rect;
import android.os.IInterface;
import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.RemoteSurfaceViewService;

public interface RemoteSurfaceViewClient extends IInterface {

    void attachService(RemoteSurfaceViewService service) throws RemoteException;

    boolean isVisible() throws RemoteException;

    Rect getBounds() throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    void setSize(int width, int height) throws RemoteException;

    void setLayer(int layer) throws RemoteException;

    void invalidate() throws RemoteException;

    void setGravity(int gravity) throws RemoteException;

}
