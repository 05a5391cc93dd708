/*
 * Declares what a Binder peer can ask of an ad playback listener: key events, title and label
 * text, progress, items, ad events, visibility and several display toggles, and lifecycle calls
 * such as reset, clear and release. Every method declares RemoteException because an
 * implementation may sit in another process and any call may fail in transport.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.IInterface;
import android.os.RemoteException;
import android.view.KeyEvent;

import java.util.List;

import tomates.yt.flasback4.api.service.aidl.ControllerOverlayService;

public interface AdPlaybackListener extends IInterface {
   boolean onKeyDown(int keyCode, KeyEvent event) throws RemoteException;

   boolean onKeyUp(int keyCode, KeyEvent event) throws RemoteException;

   void setTitle(String title) throws RemoteException;

   void setLabel(String text, boolean visible) throws RemoteException;

   /**
    * Position, buffered position and duration arrive together, so an implementation can update all
    * three from one call.
    */
   void updateProgress(int position, int bufferedPosition, int duration) throws RemoteException;

   /**
    * Takes a raw List, so the element type is not fixed by this contract.
    */
   void setItems(List items) throws RemoteException;

   void setAdEvent(ControllerOverlayService event) throws RemoteException;

   void setVolumeChanged(boolean changed) throws RemoteException;

   void show() throws RemoteException;

   void setFullscreen(boolean fullscreen) throws RemoteException;

   void hide() throws RemoteException;

   void setLoading(boolean loading) throws RemoteException;

   void reset() throws RemoteException;

   void setHasNext(boolean hasNext) throws RemoteException;

   void enable() throws RemoteException;

   void setHasPrevious(boolean hasPrevious) throws RemoteException;

   void disable() throws RemoteException;

   void setAutoHide(boolean autoHide) throws RemoteException;

   void clear() throws RemoteException;

   void setShowFullscreenButton(boolean show) throws RemoteException;

   void release() throws RemoteException;

   void setMinimal(boolean minimal) throws RemoteException;

   void refresh() throws RemoteException;

   void setShowTitle(boolean show) throws RemoteException;

   void setShowPlaylist(boolean show) throws RemoteException;
}
