/*
 * Server side of the player's Binder interface: a concrete subclass supplies the IEmbeddedPlayer
 * methods, and the Binder runtime calls onTransact for each incoming call. asInterface is the
 * client entry point. It returns the in-process object when the binder is local and a proxy
 * otherwise, so callers use one interface either way. Codes 1 to 43 each read arguments from data
 * in a fixed order, call the matching abstract method, then write an exception-free marker and any
 * result into reply. Booleans travel as ints, nullable parcelables sit behind a presence int, and
 * listeners and the player view travel as binders.
 */
package tomates.yt.flasback4.player.internal;

import android.content.res.Configuration;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.KeyEvent;

import tomates.yt.flasback4.player.internal.dynamic.IObjectWrapper;

/**
 * Decodes each transaction code into an IEmbeddedPlayer call. Codes and argument read order form
 * the wire contract with the proxy. Every case except INTERFACE_TRANSACTION checks the interface
 * token before reading arguments.
 */
public abstract class EmbeddedPlayerStub extends Binder implements
		IEmbeddedPlayer
{
	/**
	 * Returns null for a null binder. When the binder lives in this process, queryLocalInterface
	 * yields the object the constructor registered, and it is returned directly with no parceling.
	 * Any other binder is wrapped in an EmbeddedPlayerProxy.
	 */
	public static IEmbeddedPlayer asInterface(IBinder binder)
	{
		IEmbeddedPlayer r;
		if (binder == null)
			r = null;
		else
		{
			IInterface local = binder.queryLocalInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			r = local != null && (local instanceof IEmbeddedPlayer) ? (IEmbeddedPlayer) local
					: new EmbeddedPlayerProxy(binder);
		}
		return r;
	}

	public EmbeddedPlayerStub()
	{
		// Registers this object under the descriptor, which is how asInterface's
		// queryLocalInterface finds it when caller and player share a process.
		attachInterface(this, "tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
	}

	public IBinder asBinder()
	{
		return this;
	}

	/**
	 * Returns true for each code handled here and passes through whatever Binder's own handling
	 * returns for any other code.
	 */
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException
	{
		boolean r;
		int value;
		switch (code)
		{
		// Unknown codes fall through to Binder's own onTransact, whose result is returned
		// unchanged.
		default:
			r = super.onTransact(code, data, reply, flags);
			break;

		case 1:
			// A token that does not match the descriptor makes enforceInterface throw
			// SecurityException before any argument is read.
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			// Booleans arrive as ints: 0 gives false, and any other value, such as 1 or -1, gives
			// true.
			setControlsVisible(data.readInt() != 0);
			reply.writeNoException();
			r = true;
			break;

		case 2:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			// Arguments are read in the order the caller wrote them: the video id string first,
			// then one int.
			cueVideo(data.readString(), data.readInt());
			reply.writeNoException();
			r = true;
			break;

		case 3:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			appendVideo(data.readString(), data.readInt());
			reply.writeNoException();
			r = true;
			break;

		case 4:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			// Two ints follow the string. The first goes to startMillis and the second to
			// startIndex, so a caller writing 5000 then 2 gets loadVideoAt(id, 5000, 2).
			loadVideoAt(data.readString(), data.readInt(), data.readInt());
			reply.writeNoException();
			r = true;
			break;

		case 5:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			appendVideoAt(data.readString(), data.readInt(), data.readInt());
			reply.writeNoException();
			r = true;
			break;

		case 6:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			// createStringArrayList reads a length and then that many strings, so the two ints are
			// read only after the whole list has been consumed.
			loadPlaylist(data.createStringArrayList(), data.readInt(),
					data.readInt());
			reply.writeNoException();
			r = true;
			break;

		case 7:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			cuePlaylist(data.createStringArrayList(), data.readInt(),
					data.readInt());
			reply.writeNoException();
			r = true;
			break;

		case 8:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			clearPlaylist();
			reply.writeNoException();
			r = true;
			break;

		case 9:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			restart();
			reply.writeNoException();
			r = true;
			break;

		case 10:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			boolean isPlaying = isPlaying();
			// writeNoException goes before the result, so the reading side can check the exception
			// header first and then read the value.
			reply.writeNoException();
			// A true result is written as 1 and false as 0.
			if (isPlaying)
				value = 1;
			else
				value = 0;
			reply.writeInt(value);
			r = true;
			break;

		case 11:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			boolean isMuted = isMuted();
			reply.writeNoException();
			if (isMuted)
				value = 1;
			else
				value = 0;
			reply.writeInt(value);
			r = true;
			break;

		case 12:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			boolean isFullscreen = isFullscreen();
			reply.writeNoException();
			if (isFullscreen)
				value = 1;
			else
				value = 0;
			reply.writeInt(value);
			r = true;
			break;

		case 13:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			showControls();
			reply.writeNoException();
			r = true;
			break;

		case 14:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			hideControls();
			reply.writeNoException();
			r = true;
			break;

		case 15:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			int currentTimeMillis = getCurrentTime();
			reply.writeNoException();
			// Written as a plain int with no presence flag, because an int result can never be
			// null.
			reply.writeInt(currentTimeMillis);
			r = true;
			break;

		case 16:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			int durationMillis = getDuration();
			reply.writeNoException();
			reply.writeInt(durationMillis);
			r = true;
			break;

		case 17:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			// The raw int reaches the implementation as sent, with no range check at this layer.
			setRepeatMode(data.readInt());
			reply.writeNoException();
			r = true;
			break;

		case 18:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			setQuality(data.readInt());
			reply.writeNoException();
			r = true;
			break;

		case 19:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			setShuffle(data.readInt() != 0);
			reply.writeNoException();
			r = true;
			break;

		case 20:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			setVolume(data.readInt());
			reply.writeNoException();
			r = true;
			break;

		case 21:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			int volume = getVolume();
			reply.writeNoException();
			reply.writeInt(volume);
			r = true;
			break;

		case 22:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			seekTo(data.readInt());
			reply.writeNoException();
			r = true;
			break;

		case 23:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			loadVideo(data.readString());
			reply.writeNoException();
			r = true;
			break;

		case 24:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			setMuted(data.readInt() != 0);
			reply.writeNoException();
			r = true;
			break;

		case 25:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			setCaptionsVisible(data.readInt() != 0);
			reply.writeNoException();
			r = true;
			break;

		case 26:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			OnFullscreenListener fl = null;
			// Each listener case resolves its binder the same way. A null binder yields a null
			// listener, and a binder whose local interface is the matching listener type is used
			// directly. Any other binder is wrapped in its proxy class.
			IBinder fullscreenBinder = data.readStrongBinder();
			if (fullscreenBinder != null)
			{
				IInterface fullscreenLocal = fullscreenBinder
						.queryLocalInterface("tomates.yt.flasback4.player.internal.IOnFullscreenListener");
				// The instanceof test also covers a local object registered under this descriptor
				// that does not implement the listener type; such an object gets wrapped in a
				// proxy instead of being cast.
				if (fullscreenLocal != null && (fullscreenLocal instanceof OnFullscreenListener))
					fl = (OnFullscreenListener) fullscreenLocal;
				else
					fl = new OnFullscreenListenerProxy(fullscreenBinder);
			}
			setFullscreenListener(fl);
			reply.writeNoException();
			r = true;
			break;

		case 27:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			PlaylistEventListener pl = null;
			IBinder playlistBinder = data.readStrongBinder();
			if (playlistBinder != null)
			{
				IInterface playlistLocal = playlistBinder
						.queryLocalInterface("tomates.yt.flasback4.player.internal.IPlaylistEventListener");
				if (playlistLocal != null && (playlistLocal instanceof PlaylistEventListener))
					pl = (PlaylistEventListener) playlistLocal;
				else
					pl = new PlaylistEventListenerProxy(playlistBinder);
			}
			setPlaylistEventListener(pl);
			reply.writeNoException();
			r = true;
			break;

		case 28:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			PlayerStateChangeListener sl = null;
			IBinder stateBinder = data.readStrongBinder();
			if (stateBinder != null)
			{
				IInterface stateLocal = stateBinder
						.queryLocalInterface("tomates.yt.flasback4.player.internal.IPlayerStateChangeListener");
				if (stateLocal != null && (stateLocal instanceof PlayerStateChangeListener))
					sl = (PlayerStateChangeListener) stateLocal;
				else
					sl = new PlayerStateChangeListenerProxy(stateBinder);
			}
			setPlayerStateListener(sl);
			reply.writeNoException();
			r = true;
			break;

		case 29:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			PlayerEventListener pbl = null;
			IBinder playbackBinder = data.readStrongBinder();
			if (playbackBinder != null)
			{
				IInterface playbackLocal = playbackBinder
						.queryLocalInterface("tomates.yt.flasback4.player.internal.IPlaybackEventListener");
				if (playbackLocal != null && (playbackLocal instanceof PlayerEventListener))
					pbl = (PlayerEventListener) playbackLocal;
				else
					pbl = new PlaybackEventListenerProxy(playbackBinder);
			}
			setPlaybackEventListener(pbl);
			reply.writeNoException();
			r = true;
			break;

		case 30:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			release();
			reply.writeNoException();
			r = true;
			break;

		case 31:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			destroy();
			reply.writeNoException();
			r = true;
			break;

		case 32:
			// Configuration is nullable on the wire: the int read after the token says whether one
			// follows, and 0 means null.
			Configuration config = null;
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			if (data.readInt() != 0)
				config = Configuration.CREATOR
						.createFromParcel(data);
			onConfigurationChanged(config);
			reply.writeNoException();
			r = true;
			break;

		case 33:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			play();
			reply.writeNoException();
			r = true;
			break;

		case 34:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			pause();
			reply.writeNoException();
			r = true;
			break;

		case 35:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			stop();
			reply.writeNoException();
			r = true;
			break;

		case 36:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			next();
			reply.writeNoException();
			r = true;
			break;

		case 37:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			setAutoplay(data.readInt() != 0);
			reply.writeNoException();
			r = true;
			break;

		case 38:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			previous();
			reply.writeNoException();
			r = true;
			break;

		case 39:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			Bundle playerState = getPlayerState();
			reply.writeNoException();
			if (playerState != null)
			{
				// Presence flag first, so the reader knows whether a Bundle follows.
				reply.writeInt(1);
				// PARCELABLE_WRITE_RETURN_VALUE marks the Bundle as a return value rather than an
				// argument.
				playerState.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			}
			else
			{
				reply.writeInt(0);
			}
			r = true;
			break;

		case 40:
			Bundle state = null;
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			// A presence int of 0 passes a null Bundle to restoreState; otherwise the Bundle is
			// rebuilt from the bytes that follow.
			if (data.readInt() != 0)
				state = Bundle.CREATOR.createFromParcel(data);
			boolean restored = restoreState(state);
			reply.writeNoException();
			if (restored)
				value = 1;
			else
				value = 0;
			reply.writeInt(value);
			r = true;
			break;

		case 41:
			KeyEvent event = null;
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			// The key code comes before the KeyEvent's presence flag. For a key-down with code 24
			// and an event, the data holds the token, 24, 1, and then the event.
			int keyCode = data.readInt();
			if (data.readInt() != 0)
				event = KeyEvent.CREATOR.createFromParcel(data);
			boolean isDownHandled = dispatchKeyDown(keyCode, event);
			reply.writeNoException();
			if (isDownHandled)
				value = 1;
			else
				value = 0;
			reply.writeInt(value);
			r = true;
			break;

		case 42:
			KeyEvent upEvent = null;
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			// Same layout as the key-down case: key code, presence int, then the optional event.
			int upKeyCode = data.readInt();
			if (data.readInt() != 0)
				upEvent = KeyEvent.CREATOR.createFromParcel(data);
			boolean isUpHandled = dispatchKeyUp(upKeyCode, upEvent);
			reply.writeNoException();
			if (isUpHandled)
				value = 1;
			else
				value = 0;
			reply.writeInt(value);
			r = true;
			break;

		case 43:
			data.enforceInterface("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			IObjectWrapper view = getPlayerView();
			reply.writeNoException();
			// A null view is sent as a null binder; otherwise only the wrapper's binder crosses
			// the process boundary.
			IBinder binder = null;
			if (view != null)
				binder = view.asBinder();
			reply.writeStrongBinder(binder);
			r = true;
			break;

		// Answers the standard descriptor query by writing the interface name as the only reply
		// content.
		case IBinder.INTERFACE_TRANSACTION:
			reply.writeString("tomates.yt.flasback4.player.internal.IEmbeddedPlayer");
			r = true;
			break;
		}
		return r;
	}
}
