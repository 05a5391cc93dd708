/*
 * Declares the fifteen calls a controller overlay makes on its service. Each method's position in
 * this list, 1 to 15, is its transaction code in ControllerOverlayServiceStub.
 */
package tomates.yt.flasback4.api.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import tomates.yt.flasback4.core.model.SubtitleTrack;

/** The controller overlay's service: the user's actions on the player controls. */
public interface ControllerOverlayService extends IInterface {
    void start() throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void seekTo(int position) throws RemoteException;

    void show() throws RemoteException;

    void hide() throws RemoteException;

    void showBuffering() throws RemoteException;

    void hideBuffering() throws RemoteException;

    void showEnded() throws RemoteException;

    void showError() throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;

    void hideCc() throws RemoteException;

    void showCc() throws RemoteException;

    /**
     * track may be null; the stub passes null when the flag read before the track is zero.
     */
    void selectSubtitleTrack(SubtitleTrack track) throws RemoteException;

    void release() throws RemoteException;
}
