/*
 * Plays one MediaPlayer at a time. open releases any old player, creates a new one with this
 * session as its listener for all five callbacks, and prepares it asynchronously; onPrepared sets
 * prepared and passes the event on. Every control method and getter checks prepared, so before
 * onPrepared or after release, calls do nothing and the getters return 0. Callbacks from a
 * MediaPlayer other than the current one are dropped, so an old stream cannot report into a new
 * one.
 */
package tomates.yt.flasback4.core.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

import tomates.yt.flasback4.app.player.PlayerEnvironment;

/**
 * Plays one stream at a time with android.media.MediaPlayer on the player view's surface, and
 * tells its listener (the Director) when the stream is prepared, buffers, completes or fails.
 */
public final class PlayerSession implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener {

    public interface Listener {
        void onPrepared();

        void onCompletion();

        void onError(int what, int extra);

        void onBuffering(boolean buffering);
    }

    private final Context context;
    private final VideoSurface surface;
    private final PlayerEnvironment environment;
    private Listener listener;
    private MediaPlayer player;
    private boolean prepared;
    private int bufferedPercent;

    public PlayerSession(Context context, VideoSurface surface, PlayerEnvironment environment) {
        this.context = context;
        this.surface = surface;
        this.environment = environment;
        surface.setSession(this);
    }

    /** The one stream each video offers is played whatever the quality setting. */
    public void setSettings(PlayerSettings settings) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    /** Drops the current stream and prepares the given one; onPrepared follows. */
    public void open(Uri uri) {
        release();
        // Without a connection, the error reaches the listener at once and no player is created,
        // so isOpen stays false.
        if (!environment.isConnected()) {
            listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
        try {
            player.setDataSource(uri.toString());
            player.setDisplay(surface.getValidHolder());
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
            listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public boolean isOpen() {
        return player != null;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void play() {
        if (prepared) {
            player.start();
        }
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void seekTo(int millis) {
        if (prepared) {
            player.seekTo(millis);
        }
    }

    public int getPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getBufferedPercent() {
        return bufferedPercent;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Reset even when no player exists, so a released session always reads as unprepared with
        // nothing buffered.
        prepared = false;
        bufferedPercent = 0;
    }

    void onDisplayChanged() {
        if (player != null) {
            player.setDisplay(surface.getValidHolder());
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Ignores a released player's late callback.
        if (mp == player) {
            prepared = true;
            listener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == player) {
            listener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == player) {
            // Released before the listener is told, so the listener sees a closed session and may
            // open another stream.
            release();
            listener.onError(what, extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Only buffering start and end are passed on, as true and false. Returning false leaves
        // the info unhandled.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START
                || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            listener.onBuffering(what == MediaPlayer.MEDIA_INFO_BUFFERING_START);
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Kept for the controls' buffered bar; release resets it to 0.
        bufferedPercent = percent;
    }
}
