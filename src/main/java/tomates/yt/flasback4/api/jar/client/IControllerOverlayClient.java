/*
 * Declares the calls the player makes on the controller overlay across processes: state setters,
 * show and hide commands, playback times, subtitle tracks, and two key calls that return a result.
 * ControllerOverlayClientStub receives these calls and its nested Proxy sends them, with each
 * method bound to a fixed transaction code.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.IInterface;
import android.os.RemoteException;
import android.view.KeyEvent;

import java.util.List;

import tomates.yt.flasback4.api.service.aidl.ControllerOverlayService;

/** Binder contract of the controller overlay; each call stands for the ControllerOverlay method of its name. */
public interface IControllerOverlayClient extends IInterface {
    void setListener(ControllerOverlayService service) throws RemoteException;

    void setStyle(String styleName) throws RemoteException;

    void setSupportsQualityToggle(boolean supports) throws RemoteException;

    void setHQ(boolean hq) throws RemoteException;

    void setHQisHD(boolean hd) throws RemoteException;

    void setFullscreen(boolean fullscreen) throws RemoteException;

    void setShowFullscreen(boolean show) throws RemoteException;

    void setHasNext(boolean hasNext) throws RemoteException;

    void setHasPrevious(boolean hasPrevious) throws RemoteException;

    void showControls() throws RemoteException;

    void hideControls() throws RemoteException;

    void setPlaying() throws RemoteException;

    void setLoading() throws RemoteException;

    void showBuffering() throws RemoteException;

    void hideBuffering() throws RemoteException;

    /**
     * message may be null; the proxy sends it as NULL_STRING.
     */
    void showMessage(String message, boolean isError) throws RemoteException;

    void setScrubbingEnabled(boolean enabled) throws RemoteException;

    void setTimes(int currentMillis, int durationMillis, int bufferedPercent) throws RemoteException;

    void showEnded() throws RemoteException;

    void showError() throws RemoteException;

    /**
     * Only this method and onKeyReleased return a value. For a remote object, that value comes
     * back in the transaction reply.
     */
    boolean onKeyPressed(int keyCode, KeyEvent event) throws RemoteException;

    boolean onKeyReleased(int keyCode, KeyEvent event) throws RemoteException;

    void setHasCc(boolean hasCc) throws RemoteException;

    void setCcEnabled(boolean enabled) throws RemoteException;

    /**
     * A raw List whose elements the receiving side reads back as SubtitleTrack.
     */
    void setTracks(List tracks) throws RemoteException;

    void setPaused() throws RemoteException;
}
