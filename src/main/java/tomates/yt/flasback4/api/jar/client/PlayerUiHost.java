/*
 * Adapts the IEmbeddedPlayer binder interface to a player that a subclass supplies. The
 * constructor builds the default overlays, adds them to the player view and wraps each one in a
 * client kept in a protected field. Incoming binder calls are renamed or have their arguments
 * reordered onto the abstract methods. Audio calls go straight to the AudioManager music stream,
 * and saved state travels as one byte array in a Bundle. The subclass reports back through the
 * handle* methods, which keep videoId, fullscreen, playing and released up to date, and through
 * the dispatch* methods, which forward events to whichever listeners are set.
 */
package tomates.yt.flasback4.api.jar.client;

import static tomates.yt.flasback4.player.internal.RemoteCall.send;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;

import java.util.List;

import tomates.yt.flasback4.core.Analytics;
import tomates.yt.flasback4.core.player.PlayerView;
import tomates.yt.flasback4.core.player.overlay.DefaultAdOverlay;
import tomates.yt.flasback4.core.player.overlay.DefaultBrandingOverlay;
import tomates.yt.flasback4.core.player.overlay.DefaultControllerOverlay;
import tomates.yt.flasback4.core.player.overlay.DefaultLiveOverlay;
import tomates.yt.flasback4.core.player.overlay.DefaultSubtitlesOverlay;
import tomates.yt.flasback4.player.YouTubePlayer.ErrorReason;
import tomates.yt.flasback4.player.internal.EmbeddedPlayerStub;
import tomates.yt.flasback4.player.internal.PlayerStateChangeListener;
import tomates.yt.flasback4.player.internal.OnFullscreenListener;
import tomates.yt.flasback4.player.internal.PlaylistEventListener;
import tomates.yt.flasback4.player.internal.PlayerEventListener;
import tomates.yt.flasback4.player.internal.dynamic.IObjectWrapper;
import tomates.yt.flasback4.player.internal.dynamic.ObjectWrapper;

/**
 * The embedding app's side of the player: it stacks the core overlays over the player view and
 * hands the player their client stubs (each replays its calls on the UI handler), maps the
 * IEmbeddedPlayer calls onto the subclass's player, and passes the player's events to the four
 * listeners the app set.
 */
public abstract class PlayerUiHost extends EmbeddedPlayerStub {
    /**
     * Bundle key under which getPlayerState stores the bytes from saveState and restoreState looks
     * them up.
     */
    private static final String STATE_KEY = "tomates.yt.flasback4.api.player_state";

    /**
     * The player drives the overlays through these clients; the constructor wraps each one around
     * one core overlay.
     */
    protected final IControllerOverlayClient controlsOverlay;
    protected final SubtitlesOverlayClient subtitlesOverlay;
    protected final LiveOverlayClient liveOverlay;
    protected final ThumbnailOverlayClient thumbnailOverlay;
    protected final BrandingOverlayClient brandingOverlay;
    protected final IAdOverlayClient adOverlay;
    /** Refreshed by RemoteCallTask; this host links no such remote. */
    AdPlaybackListener remote;

    private final Activity activity;
    private final PlayerView playerView;
    private final Handler uiHandler;
    private OnFullscreenListener fullscreenListener;
    private PlaylistEventListener playlistEventListener;
    private PlayerStateChangeListener playerStateListener;
    private PlayerEventListener playbackEventListener;
    /**
     * Set only by setVideoInfo; while it is null, isReady stays false.
     */
    private String videoId;
    private boolean fullscreen;
    /**
     * Kept by handlePlaying and handlePlaybackStopped, and read only by handleControlsHidden.
     */
    private boolean playing;
    /**
     * Set only from the UI handler in handleReleased and never reset.
     */
    private boolean released;

    protected PlayerUiHost(Activity activity, PlayerView playerView) {
        this.activity = activity;
        this.playerView = playerView;
        // The overlay clients and the release sequence share this main-thread handler, so their
        // work runs on the main thread in posting order.
        this.uiHandler = new Handler(Looper.getMainLooper());
        DefaultControllerOverlay controller = new DefaultControllerOverlay(activity);
        DefaultSubtitlesOverlay subtitles = new DefaultSubtitlesOverlay(activity);
        DefaultLiveOverlay live = new DefaultLiveOverlay(activity);
        DefaultBrandingOverlay branding = new DefaultBrandingOverlay(activity);
        // The ad overlay takes the controller's time bar, so the controller has to be built first.
        DefaultAdOverlay ad = new DefaultAdOverlay(activity, new Analytics(), controller.getTimeBar(), true);
        ApiVideoView thumbnail = new ApiVideoView(activity, uiHandler);
        // Adds the six overlays to the player view in this order, thumbnail first and controller
        // last.
        playerView.addOverlays(thumbnail, subtitles, branding, live, ad, controller);
        // Controller buttons call the abstract next, previous and setFullscreen, so the subclass
        // decides what they do.
        controller.setButtonListener(new DefaultControllerOverlay.ButtonListener() {
            @Override
            public void onNext() {
                next();
            }

            @Override
            public void onPrevious() {
                previous();
            }

            @Override
            public void onFullscreen(boolean fullscreen) {
                setFullscreen(fullscreen);
            }
        });
        // Every client gets the same uiHandler. The thumbnail needs no wrapper because
        // ApiVideoView is both the overlay and its client.
        this.controlsOverlay = new ControllerOverlayClient(controller, uiHandler);
        this.subtitlesOverlay = new SubtitlesClientController(subtitles, uiHandler);
        this.liveOverlay = new OverlayClientController(live, uiHandler);
        this.thumbnailOverlay = thumbnail;
        // The branding overlay is wrapped in AdOverlayClient, and destroy casts brandingOverlay
        // back to that class.
        this.brandingOverlay = new AdOverlayClient(branding, uiHandler);
        this.adOverlay = new AdOverlayClientController(ad, uiHandler);
    }

    /**
     * The subclass's player API; the IEmbeddedPlayer overrides below call into these methods.
     */
    public abstract boolean isReleased();

    public abstract void loadVideo(String videoId, int startTimeMillis);

    public abstract void cuePlaylist(String playlistId, int startIndex, int startTimeMillis);

    public abstract void loadPlaylist(String playlistId, int startIndex, int startTimeMillis);

    public abstract void cueVideos(List videoIds, int startIndex, int startTimeMillis);

    public abstract void loadVideos(List videoIds, int startIndex, int startTimeMillis);

    @Override
    public abstract void next();

    @Override
    public abstract void previous();

    public abstract boolean hasNext();

    public abstract boolean hasPrevious();

    public abstract int getCurrentTimeMillis();

    public abstract int getDurationMillis();

    public abstract void seekToMillis(int millis);

    public abstract void seekRelativeMillis(int millis);

    public abstract void setFullscreen(boolean fullscreen);

    public abstract void toggleFullscreen();

    public abstract void setShowFullscreenButton(boolean show);

    public abstract boolean onKeyDown(int keyCode, KeyEvent keyEvent);

    public abstract boolean onKeyUp(int keyCode, KeyEvent keyEvent);

    public abstract void setManageAudioFocus(boolean manage);

    /**
     * restoreState(Bundle) returns the boolean of restoreState(byte[]) unchanged.
     */
    protected abstract byte[] saveState();

    protected abstract boolean restoreState(byte[] state);

    /** True once a video is loaded and the player is not released. */
    final boolean isReady() {
        return videoId != null && !released;
    }

    // IEmbeddedPlayer calls that the player has under other names. List and playlist calls take
    // (startMillis, startIndex) on the wire and (startIndex, startMillis) in the player.

    @Override
    public void loadVideo(String videoId) {
        // Starts at 0 milliseconds.
        loadVideo(videoId, 0);
    }

    @Override
    public void appendVideo(String videoId, int startMillis) {
        // appendVideo loads rather than queues, taking the same path as loadVideo with its start
        // time.
        loadVideo(videoId, startMillis);
    }

    @Override
    public void loadVideoAt(String playlistId, int startMillis, int startIndex) {
        // Example of the argument swap: loadVideoAt("PL", 3000, 2) becomes loadPlaylist("PL", 2,
        // 3000), which means index 2 at 3 seconds.
        loadPlaylist(playlistId, startIndex, startMillis);
    }

    @Override
    public void appendVideoAt(String playlistId, int startMillis, int startIndex) {
        // Cues the playlist instead of loading it, with the same argument swap.
        cuePlaylist(playlistId, startIndex, startMillis);
    }

    @Override
    public void loadPlaylist(List videoIds, int startMillis, int startIndex) {
        loadVideos(videoIds, startIndex, startMillis);
    }

    @Override
    public void cuePlaylist(List videoIds, int startMillis, int startIndex) {
        cueVideos(videoIds, startIndex, startMillis);
    }

    @Override
    public void clearPlaylist() throws RemoteException {
        // Clearing the playlist maps to stop().
        stop();
    }

    @Override
    public void restart() throws RemoteException {
        // Seeks first and then plays, so playback resumes at 0 rather than at the old position.
        seekToMillis(0);
        play();
    }

    @Override
    public void seekTo(int position) {
        seekToMillis(position);
    }

    @Override
    public int getCurrentTime() {
        return getCurrentTimeMillis();
    }

    @Override
    public int getDuration() {
        return getDurationMillis();
    }

    @Override
    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        return onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyUp(int keyCode, KeyEvent event) {
        return onKeyUp(keyCode, event);
    }

    @Override
    public void setControlsVisible(boolean visible) throws RemoteException {
        // The boolean picks between showControls and hideControls.
        if (visible) {
            showControls();
        } else {
            hideControls();
        }
    }

    @Override
    public boolean isFullscreen() {
        // Reflects the last handleFullscreen report, not the last setFullscreen request.
        return fullscreen;
    }

    @Override
    public void setAutoplay(boolean autoplay) {
        // Cued videos wait for play(); loaded ones start on their own, so there is no switch.
    }

    @Override
    public void setCaptionsVisible(boolean visible) {
        // Only hiding is forwarded, to the subtitles overlay through send; passing true changes
        // nothing here.
        if (!visible) {
            send(() -> subtitlesOverlay.hide());
        }
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        // This player plays a list once.
    }

    @Override
    public void setQuality(int quality) {
        // The stream's quality is the server's.
    }

    @Override
    public void setShuffle(boolean shuffle) {
        // This player plays a list in order.
    }

    @Override
    public void setVolume(int volume) {
        // volume is an index in the music stream's own range, 0 to getStreamMaxVolume; flags 0
        // means no volume panel or sound is shown.
        audio().setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    @Override
    public int getVolume() {
        return audio().getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setMuted(boolean muted) {
        // Acts on the same music stream as setVolume, also with flags 0.
        audio().adjustStreamVolume(AudioManager.STREAM_MUSIC, muted ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
    }

    @Override
    public boolean isMuted() {
        return audio().isStreamMute(AudioManager.STREAM_MUSIC);
    }

    private AudioManager audio() {
        // Looked up on each call rather than cached.
        return (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // A null configuration is ignored instead of being passed to the view.
        if (config != null) {
            playerView.dispatchConfigurationChanged(config);
        }
    }

    @Override
    public IObjectWrapper getPlayerView() {
        // Wrapped so the view can be handed across the binder as an IObjectWrapper.
        return ObjectWrapper.wrap(playerView);
    }

    @Override
    public void destroy() throws RemoteException {
        // release() runs before the clients are detached. The casts depend on the exact classes
        // the constructor builds; changing one there makes the matching cast here throw
        // ClassCastException.
        release();
        ((ControllerOverlayClient) controlsOverlay).detach();
        ((OverlayClientController) liveOverlay).detach();
        ((AdOverlayClient) brandingOverlay).detach();
        ((AdOverlayClientController) adOverlay).detach();
    }

    @Override
    public Bundle getPlayerState() {
        Bundle bundle = new Bundle();
        // The whole player state is one byte array from saveState.
        bundle.putByteArray(STATE_KEY, saveState());
        return bundle;
    }

    @Override
    public boolean restoreState(Bundle state) {
        // A null bundle, or one without STATE_KEY, gives null bytes.
        byte[] bytes = state != null ? state.getByteArray(STATE_KEY) : null;
        // Short-circuits, so restoreState(byte[]) is called only when bytes exist; a missing state
        // returns false without touching the player.
        return bytes != null && restoreState(bytes);
    }

    @Override
    public void setFullscreenListener(OnFullscreenListener listener) {
        // Passing null clears the listener; each dispatch* method checks for null before calling.
        this.fullscreenListener = listener;
    }

    @Override
    public void setPlaylistEventListener(PlaylistEventListener listener) {
        this.playlistEventListener = listener;
    }

    @Override
    public void setPlayerStateListener(PlayerStateChangeListener listener) {
        this.playerStateListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlayerEventListener listener) {
        this.playbackEventListener = listener;
    }

    // What the player reports: handle* keeps this host's own state, dispatch* tells the listeners.

    public void setVideoInfo(String videoId, String title) {
        // A non-null videoId here is what lets isReady become true. The title becomes the view's
        // content description for accessibility.
        this.videoId = videoId;
        playerView.setContentDescription(title);
    }

    public void handleVideoStarted() {
        // Hides the thumbnail once the video starts; ApiVideoView.hide posts the work to the UI
        // handler.
        send(() -> thumbnailOverlay.hide());
    }

    public void handlePlaying() {
        playing = true;
    }

    public void handlePlaybackStopped() {
        playing = false;
    }

    public void handleFullscreen(boolean fullscreen) {
        // Stores the state and then shows the system UI, so entering or leaving fullscreen starts
        // with the bars visible.
        this.fullscreen = fullscreen;
        handleControlsShown();
    }

    /** In fullscreen the system bars come and go with the controls while a video plays. */
    public void handleControlsShown() {
        // SYSTEM_UI_FLAG_VISIBLE clears the low-profile flag that handleControlsHidden sets.
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public void handleControlsHidden() {
        // Low-profile applies only when the player is both fullscreen and playing; if the controls
        // hide while paused in fullscreen, the bars stay as they are.
        if (fullscreen && playing) {
            playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    /** The player is gone: the live overlay is released once the calls before it have run. */
    public void handleReleased() {
        // Posting order matters. ReleaseLiveOverlayRunnable checks isReady, which needs released
        // to be false, so it must run before the next runnable sets released. Reversing the two
        // posts would skip the live overlay release.
        uiHandler.post(new ReleaseLiveOverlayRunnable(this));
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                released = true;
            }
        });
    }

    public void dispatchPrevious() {
        // Each dispatch method follows this shape: nothing happens while the listener is null;
        // otherwise the listener call goes through RemoteCall.send.
        if (playlistEventListener != null) {
            send(() -> playlistEventListener.onPrevious());
        }
    }

    public void dispatchNext() {
        if (playlistEventListener != null) {
            send(() -> playlistEventListener.onNext());
        }
    }

    public void dispatchPlaylistEnded() {
        if (playlistEventListener != null) {
            send(() -> playlistEventListener.onPlaylistEnded());
        }
    }

    public void dispatchLoading() {
        if (playerStateListener != null) {
            send(() -> playerStateListener.onLoading());
        }
    }

    public void dispatchLoaded(String videoId) {
        if (playerStateListener != null) {
            send(() -> playerStateListener.onLoaded(videoId));
        }
    }

    public void dispatchAdStarted() {
        if (playerStateListener != null) {
            send(() -> playerStateListener.onAdStarted());
        }
    }

    public void dispatchVideoStarted() {
        if (playerStateListener != null) {
            send(() -> playerStateListener.onVideoStarted());
        }
    }

    public void dispatchVideoEnded() {
        if (playerStateListener != null) {
            send(() -> playerStateListener.onVideoEnded());
        }
    }

    public void dispatchError(ErrorReason reason) {
        if (playerStateListener != null) {
            // The listener receives the ErrorReason constant's name, so renaming a constant
            // changes the string it gets.
            send(() -> playerStateListener.onError(reason.name()));
        }
    }

    public void dispatchPlaying() {
        if (playbackEventListener != null) {
            send(() -> playbackEventListener.onPlaying());
        }
    }

    public void dispatchPaused() {
        if (playbackEventListener != null) {
            send(() -> playbackEventListener.onPaused());
        }
    }

    public void dispatchStopped() {
        if (playbackEventListener != null) {
            send(() -> playbackEventListener.onStopped());
        }
    }

    public void dispatchBuffering(boolean buffering) {
        if (playbackEventListener != null) {
            send(() -> playbackEventListener.onBuffering(buffering));
        }
    }

    public void dispatchSeekTo(int millis) {
        if (playbackEventListener != null) {
            send(() -> playbackEventListener.onSeekTo(millis));
        }
    }

    public void dispatchFullscreen(boolean fullscreen) {
        if (fullscreenListener != null) {
            send(() -> fullscreenListener.onFullscreen(fullscreen));
        }
    }
}
