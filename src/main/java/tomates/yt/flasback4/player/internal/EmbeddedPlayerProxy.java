/*
 * Each method sends one fixed transaction code through BinderProxyBase; the codes 1 to 43 and the
 * argument order must match the stub, or calls land on the wrong method. Nullable reference
 * arguments go through or(...) so a null still writes a placeholder of the right kind and later
 * arguments stay aligned. Results come back as an int (booleans as nonzero), a flagged Bundle, or
 * a binder.
 */
package tomates.yt.flasback4.player.internal;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.KeyEvent;

import java.util.List;

import tomates.yt.flasback4.player.internal.dynamic.IObjectWrapper;
import tomates.yt.flasback4.player.internal.dynamic.ObjectWrapper;

/** Sending side of IEmbeddedPlayer; codes and write order follow EmbeddedPlayerStub. */
final class EmbeddedPlayerProxy extends BinderProxyBase implements IEmbeddedPlayer {
    EmbeddedPlayerProxy(IBinder remote) {
        // The stub's enforceInterface compares this token, so it must equal the stub's descriptor
        // string.
        super(remote, "tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
    }

    @Override public void setControlsVisible(boolean visible) throws RemoteException { call(1, visible); }
    /**
     * write would throw IllegalArgumentException for a bare null, hence NULL_STRING;
     * cueVideo("abc", 5000) sends code 2 with the token, "abc", then 5000.
     */
    @Override public void cueVideo(String videoId, int startMillis) throws RemoteException { call(2, or(videoId, NULL_STRING), startMillis); }
    @Override public void appendVideo(String videoId, int startMillis) throws RemoteException { call(3, or(videoId, NULL_STRING), startMillis); }
    @Override public void loadVideoAt(String playlistId, int startMillis, int startIndex) throws RemoteException { call(4, or(playlistId, NULL_STRING), startMillis, startIndex); }
    @Override public void appendVideoAt(String playlistId, int startMillis, int startIndex) throws RemoteException { call(5, or(playlistId, NULL_STRING), startMillis, startIndex); }
    /**
     * A list whose first element is Parcelable goes as a typed list, any other list (including an
     * empty one) as a string list.
     */
    @Override public void loadPlaylist(List videoIds, int startMillis, int startIndex) throws RemoteException { call(6, or(videoIds, NULL_LIST), startMillis, startIndex); }
    @Override public void cuePlaylist(List videoIds, int startMillis, int startIndex) throws RemoteException { call(7, or(videoIds, NULL_LIST), startMillis, startIndex); }
    @Override public void clearPlaylist() throws RemoteException { call(8); }
    @Override public void restart() throws RemoteException { call(9); }
    /**
     * call yields 0 when the reply holds fewer than 4 bytes, so a reply with no int reads as
     * false.
     */
    @Override public boolean isPlaying() throws RemoteException { return call(10) != 0; }
    @Override public boolean isMuted() throws RemoteException { return call(11) != 0; }
    @Override public boolean isFullscreen() throws RemoteException { return call(12) != 0; }
    @Override public void showControls() throws RemoteException { call(13); }
    @Override public void hideControls() throws RemoteException { call(14); }
    @Override public int getCurrentTime() throws RemoteException { return call(15); }
    @Override public int getDuration() throws RemoteException { return call(16); }
    @Override public void setRepeatMode(int repeatMode) throws RemoteException { call(17, repeatMode); }
    @Override public void setQuality(int quality) throws RemoteException { call(18, quality); }
    @Override public void setShuffle(boolean shuffle) throws RemoteException { call(19, shuffle); }
    @Override public void setVolume(int vol) throws RemoteException { call(20, vol); }
    @Override public int getVolume() throws RemoteException { return call(21); }
    @Override public void seekTo(int position) throws RemoteException { call(22, position); }
    @Override public void loadVideo(String videoId) throws RemoteException { call(23, or(videoId, NULL_STRING)); }
    @Override public void setMuted(boolean muted) throws RemoteException { call(24, muted); }
    @Override public void setCaptionsVisible(boolean visible) throws RemoteException { call(25, visible); }
    /**
     * Listener interfaces travel as their binders via asBinder; null becomes a null binder.
     */
    @Override public void setFullscreenListener(OnFullscreenListener listener) throws RemoteException { call(26, or(listener, NULL_BINDER)); }
    @Override public void setPlaylistEventListener(PlaylistEventListener listener) throws RemoteException { call(27, or(listener, NULL_BINDER)); }
    @Override public void setPlayerStateListener(PlayerStateChangeListener listener) throws RemoteException { call(28, or(listener, NULL_BINDER)); }
    @Override public void setPlaybackEventListener(PlayerEventListener listener) throws RemoteException { call(29, or(listener, NULL_BINDER)); }
    @Override public void release() throws RemoteException { call(30); }
    @Override public void destroy() throws RemoteException { call(31); }
    /**
     * A present Configuration is written after a presence flag of 1; null writes only the flag 0.
     */
    @Override public void onConfigurationChanged(Configuration config) throws RemoteException { call(32, or(config, NULL_PARCELABLE)); }
    @Override public void play() throws RemoteException { call(33); }
    @Override public void pause() throws RemoteException { call(34); }
    @Override public void stop() throws RemoteException { call(35); }
    @Override public void next() throws RemoteException { call(36); }
    @Override public void setAutoplay(boolean autoplay) throws RemoteException { call(37, autoplay); }
    @Override public void previous() throws RemoteException { call(38); }
    /**
     * callFor reads the presence flag first, so a flag of 0 gives null.
     */
    @Override public Bundle getPlayerState() throws RemoteException { return callFor(Bundle.CREATOR, 39); }
    @Override public boolean restoreState(Bundle state) throws RemoteException { return call(40, or(state, NULL_PARCELABLE)) != 0; }
    /**
     * keyCode is written before the event, matching the stub's read order.
     */
    @Override public boolean dispatchKeyDown(int keyCode, KeyEvent event) throws RemoteException { return call(41, keyCode, or(event, NULL_PARCELABLE)) != 0; }
    @Override public boolean dispatchKeyUp(int keyCode, KeyEvent event) throws RemoteException { return call(42, keyCode, or(event, NULL_PARCELABLE)) != 0; }
    /**
     * The reply's binder is passed to ObjectWrapper.asInterface to give the view wrapper.
     */
    @Override public IObjectWrapper getPlayerView() throws RemoteException { return ObjectWrapper.asInterface(callForBinder(43)); }
}
