/*
 * Binder interface for a video view client that is told its size and notified of attach, detach
 * and resize events.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface VideoViewClient extends IInterface {

    void setSize(int width, int height) throws RemoteException;

    void onAttach() throws RemoteException;

    void onDetach() throws RemoteException;

    void onResize() throws RemoteException;

}
