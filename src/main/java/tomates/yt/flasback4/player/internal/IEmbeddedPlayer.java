/*
 * Operations the embedded player exposes across processes. EmbeddedPlayerStub maps each one to a
 * transaction code, so declaration order here says nothing about wire codes: setVolume is 20 and
 * setControlsVisible is 1. Every method declares RemoteException because a caller may hold a proxy
 * rather than the local object. Boolean arguments and results cross the wire as ints, and
 * listeners and the player view cross as binders.
 */
package tomates.yt.flasback4.player.internal;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.KeyEvent;

import java.util.List;

import tomates.yt.flasback4.player.internal.dynamic.IObjectWrapper;

public abstract interface IEmbeddedPlayer
  extends IInterface
{
  public abstract void setVolume(int vol)
    throws RemoteException;
  
  /**
   * config may be null: the stub passes null when the sender's presence int is 0.
   */
  public abstract void onConfigurationChanged(Configuration config)
    throws RemoteException;
  
  public abstract void loadVideo(String videoId)
    throws RemoteException;
  
  public abstract void cueVideo(String videoId, int startMillis)
    throws RemoteException;
  
  public abstract void loadVideoAt(String playlistId, int startMillis, int startIndex)
    throws RemoteException;
  
  /**
   * Raw List: the stub builds it with createStringArrayList, so over Binder it holds strings and
   * may be null.
   */
  public abstract void loadPlaylist(List videoIds, int startMillis, int startIndex)
    throws RemoteException;
  
  /**
   * Listener setters receive null when the caller sent a null binder; a binder from another
   * process arrives wrapped in a proxy.
   */
  public abstract void setFullscreenListener(OnFullscreenListener fullscreenListener)
    throws RemoteException;
  
  public abstract void setPlaybackEventListener(PlayerEventListener playbackEventListener)
    throws RemoteException;
  
  public abstract void setPlayerStateListener(PlayerStateChangeListener playerStateListener)
    throws RemoteException;
  
  public abstract void setPlaylistEventListener(PlaylistEventListener playlistEventListener)
    throws RemoteException;
  
  public abstract void setAutoplay(boolean autoplay)
    throws RemoteException;
  
  /**
   * event may be null when the presence int is 0. The key code is read before that flag, and the
   * boolean result is sent back as 1 or 0.
   */
  public abstract boolean dispatchKeyDown(int keyCode, KeyEvent event)
    throws RemoteException;
  
  /**
   * state may be null when the presence int is 0, and the result is sent back as 1 or 0.
   */
  public abstract boolean restoreState(Bundle state)
    throws RemoteException;
  
  public abstract void play()
    throws RemoteException;
  
  public abstract void seekTo(int position)
    throws RemoteException;
  
  public abstract void appendVideo(String videoId, int startMillis)
    throws RemoteException;
  
  public abstract void appendVideoAt(String playlistId, int startMillis, int startIndex)
    throws RemoteException;
  
  public abstract void cuePlaylist(List videoIds, int startMillis, int startIndex)
    throws RemoteException;
  
  public abstract void setMuted(boolean muted)
    throws RemoteException;
  
  public abstract boolean dispatchKeyUp(int keyCode, KeyEvent event)
    throws RemoteException;
  
  public abstract void pause()
    throws RemoteException;
  
  public abstract void setRepeatMode(int repeatMode)
    throws RemoteException;
  
  public abstract void setControlsVisible(boolean visible)
    throws RemoteException;
  
  public abstract void stop()
    throws RemoteException;
  
  public abstract void setQuality(int quality)
    throws RemoteException;
  
  public abstract void setShuffle(boolean shuffle)
    throws RemoteException;
  
  public abstract void next()
    throws RemoteException;
  
  public abstract void setCaptionsVisible(boolean captionsVisible)
    throws RemoteException;
  
  public abstract void previous()
    throws RemoteException;
  
  /**
   * The stub sends the wrapper's binder, or a null binder when this returns null.
   */
  public abstract IObjectWrapper getPlayerView()
    throws RemoteException;
  
  public abstract int getVolume()
    throws RemoteException;
  
  public abstract void clearPlaylist()
    throws RemoteException;
  
  public abstract void restart()
    throws RemoteException;
  
  public abstract void release()
    throws RemoteException;
  
  public abstract boolean isPlaying()
    throws RemoteException;
  
  public abstract boolean isMuted()
    throws RemoteException;
  
  public abstract boolean isFullscreen()
    throws RemoteException;
  
  public abstract void showControls()
    throws RemoteException;
  
  public abstract void hideControls()
    throws RemoteException;
  
  public abstract int getCurrentTime()
    throws RemoteException;
  
  public abstract int getDuration()
    throws RemoteException;
  
  public abstract void destroy()
    throws RemoteException;
  
  /**
   * May return null, in which case the stub writes a presence int of 0 and no Bundle.
   */
  public abstract Bundle getPlayerState()
    throws RemoteException;
}
