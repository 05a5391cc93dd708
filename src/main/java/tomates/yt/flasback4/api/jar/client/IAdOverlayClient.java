/*
 * Binder interface for driving an ad overlay: set its callback service, show a message, update
 * times, switch fullscreen and release it. AdOverlayClientStub maps transaction codes 1 to 5 onto
 * these methods.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.IInterface;
import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.AdOverlayService;

public interface IAdOverlayClient extends IInterface {
    void setListener(AdOverlayService listener) throws RemoteException;

    void showMessage(String title, boolean skippable, boolean clickable, String detail) throws RemoteException;

    void setTimes(int current, int total) throws RemoteException;

    void setFullscreen(boolean fullscreen) throws RemoteException;

    void release() throws RemoteException;
}
