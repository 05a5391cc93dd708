package tomates.yt.flasback4.api.jar.client;

import android.os.IInterface;
import android.os.RemoteException;
import android.view.KeyEvent;

import java.util.List;

import tomates.yt.flasback4.api.service.aidl.AdEvent;

/** Binder contract of the controller overlay; the names are ControllerOverlayClient's, the actions its tasks'. */
public interface IControllerOverlayClient extends IInterface {
    void onAdEvent(AdEvent event) throws RemoteException;

    void onAdUrl(String styleName) throws RemoteException;

    void onAdPlaybackState(boolean enabled) throws RemoteException;

    void onAdMuted(boolean enabled) throws RemoteException;

    void onAdFullscreen(boolean enabled) throws RemoteException;

    void onAdClickable(boolean enabled) throws RemoteException;

    void onAdRepeat(boolean enabled) throws RemoteException;

    void onAdVisible(boolean enabled) throws RemoteException;

    void onAdSeekable(boolean enabled) throws RemoteException;

    void onAdStarted() throws RemoteException;

    void onAdEnded() throws RemoteException;

    void onAdSkipped() throws RemoteException;

    void onAdPaused() throws RemoteException;

    void onAdResumed() throws RemoteException;

    void onAdBuffering() throws RemoteException;

    void onAdUrlLoaded(String message, boolean enabled) throws RemoteException;

    void onAdLoop(boolean enabled) throws RemoteException;

    void onAdProgress(int first, int second, int third) throws RemoteException;

    void onAdError() throws RemoteException;

    void onAdDismissed() throws RemoteException;

    boolean onKeyPressed(int keyCode, KeyEvent event) throws RemoteException;

    boolean onKeyReleased(int keyCode, KeyEvent event) throws RemoteException;

    void onAdFocus(boolean enabled) throws RemoteException;

    void onAdVolumeChanged(boolean enabled) throws RemoteException;

    void onAdTracks(List tracks) throws RemoteException;

    void setPaused() throws RemoteException;
}
