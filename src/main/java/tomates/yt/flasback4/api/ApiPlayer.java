/*
 * Runs one embedded player. The constructor builds a PlayerSession and a Director from the
 * application's clients and wraps the embedding app's overlay clients, and the public methods
 * forward cue, load, seek, fullscreen and key calls to that Director. The Director reports back
 * through the DirectorListener methods, which become PlayerEventCallbacks calls and thumbnail or
 * watermark updates. playlistId, videoIds and iterator record the last load, so getState can save
 * it and restoreState can rebuild an iterator over the same source. When manageAudioFocus is on,
 * audio focus is requested on each onPlaying and abandoned once in release.
 */
package tomates.yt.flasback4.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tomates.yt.flasback4.api.jar.client.BrandingOverlayClient;
import tomates.yt.flasback4.api.jar.client.IAdOverlayClient;
import tomates.yt.flasback4.api.jar.client.IControllerOverlayClient;
import tomates.yt.flasback4.api.jar.client.LiveOverlayClient;
import tomates.yt.flasback4.api.jar.client.SubtitlesOverlayClient;
import tomates.yt.flasback4.api.jar.client.ThumbnailOverlayClient;
import tomates.yt.flasback4.app.YouTubeApplication;
import tomates.yt.flasback4.app.player.PlayerEnvironment;
import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.async.iterator.IndexedVideoIterator;
import tomates.yt.flasback4.core.async.iterator.IteratorFactory;
import tomates.yt.flasback4.core.client.VideoStats2Client;
import tomates.yt.flasback4.core.model.Branding;
import tomates.yt.flasback4.core.model.VastAd;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.player.Director;
import tomates.yt.flasback4.core.player.DirectorException;
import tomates.yt.flasback4.core.player.DirectorListener;
import tomates.yt.flasback4.core.player.PlaybackMonitor;
import tomates.yt.flasback4.core.player.PlayerSession;
import tomates.yt.flasback4.core.player.PlayerView;
import tomates.yt.flasback4.core.player.VideoSurface;
import tomates.yt.flasback4.player.YouTubePlayer.ErrorReason;
import tomates.yt.flasback4.player.internal.RemoteCall;

/**
 * The embedded player: a Director over the given view and surface whose overlays are the
 * embedding app's overlay clients. Videos, lists and playlists come from the data server; what
 * the Director reports goes to the caller's PlayerEventCallbacks.
 */
public class ApiPlayer implements DirectorListener {
    private final Activity activity;
    private final PlayerEventCallbacks callbacks;
    private final YouTubeApplication application;
    /**
     * The single Director for this player's lifetime. It is created in the constructor and ended
     * by destroy(true) in release, after which released stays true so it is never destroyed twice.
     */
    private final Director director;
    private final ThumbnailOverlayClient thumbnailOverlay;
    /**
     * Kept as a field as well as handed to the Director, because onBranding sets the watermark and
     * shows it directly.
     */
    private final ClientOverlays.Branding brandingOverlay;
    /**
     * Kept as a field because setShowFullscreenButton, showControls and hideControls drive the
     * controls directly, bypassing the Director.
     */
    private final ClientOverlays.Controller controlsOverlay;
    /** What was loaded, kept so that a saved state can load it again. */
    private String playlistId;
    /**
     * After any load, at most one of playlistId and videoIds is non-null: startVideos clears
     * playlistId and startPlaylist clears videoIds. restoreState relies on this to choose between
     * a feed iterator and a video-id iterator.
     */
    private List<String> videoIds;
    /**
     * Null until the first load or restore. getState uses this to save index 0 with no director
     * state, and restoreState then skips such a state.
     */
    private IndexedVideoIterator iterator;
    private boolean fullscreen;
    /**
     * True for the load methods and false for the cue methods. It is handed on in onVideoLoaded so
     * the caller knows whether playback begins by itself.
     */
    private boolean autoplay;
    private boolean manageAudioFocus = true;
    /**
     * Reset in each onVideoLoaded, so onVideoStarted fires once per video, on its first onPlaying,
     * however many pauses and resumes follow.
     */
    private boolean videoStarted;
    private boolean released;

    public ApiPlayer(Activity activity, PlayerEventCallbacks callbacks, ApiClient client, PlayerView playerView,
            VideoSurface surface, IControllerOverlayClient controlsOverlay, SubtitlesOverlayClient subtitlesOverlay,
            LiveOverlayClient liveOverlay, ThumbnailOverlayClient thumbnailOverlay,
            BrandingOverlayClient brandingOverlay, IAdOverlayClient adOverlay) {
        this.activity = activity;
        this.callbacks = callbacks;
        this.application = client.getApplication();
        this.thumbnailOverlay = thumbnailOverlay;
        this.brandingOverlay = new ClientOverlays.Branding(brandingOverlay);
        this.controlsOverlay = new ClientOverlays.Controller(controlsOverlay);
        PlayerSession session = new PlayerSession(activity, surface,
                new PlayerEnvironment(activity, application.getAppSettings(), application.getNetworkChecker()));
        this.director = Director.create(playerView, session, activity, application.getPreferences(),
                application.getGDataClient(), application.getClientProvider(), application.getTvStatsClient(),
                application.getVideoStatsClient(), application.getVideoClient(), null, application.getAnalytics(),
                new PlaybackMonitor(), this, this.controlsOverlay, this.brandingOverlay,
                new ClientOverlays.Ad(adOverlay), new ClientOverlays.Live(liveOverlay),
                new ClientOverlays.Subtitles(subtitlesOverlay), application.getErrorNotifier(),
                application.getNetworkChecker(), application.getAdsClient(), application.getLiveClient(),
                application.getTrackStatsClient());
        this.controlsOverlay.setStyle(tomates.yt.flasback4.core.player.overlay.ControllerOverlay.Style.EMBEDDED);
    }

    public Director getDirector() {
        return director;
    }

    public boolean isReleased() {
        return released;
    }

    /**
     * Cue and load differ only in the cue flag passed down to start; a single id becomes a
     * one-element list at index 0.
     */
    public void cueVideo(String videoId, int startTimeMillis) {
        startVideos(Collections.singletonList(videoId), 0, startTimeMillis, true);
    }

    public void loadVideo(String videoId, int startTimeMillis) {
        startVideos(Collections.singletonList(videoId), 0, startTimeMillis, false);
    }

    public void cueVideos(List videoIds, int startIndex, int startTimeMillis) {
        startVideos(videoIds, startIndex, startTimeMillis, true);
    }

    public void loadVideos(List videoIds, int startIndex, int startTimeMillis) {
        startVideos(videoIds, startIndex, startTimeMillis, false);
    }

    public void cuePlaylist(String playlistId, int startIndex, int startTimeMillis) {
        startPlaylist(playlistId, startIndex, startTimeMillis, true);
    }

    public void loadPlaylist(String playlistId, int startIndex, int startTimeMillis) {
        startPlaylist(playlistId, startIndex, startTimeMillis, false);
    }

    /**
     * The ids are copied into a new ArrayList, so later changes to the caller's list cannot alter
     * what getState saves. The raw List is expected to hold Strings.
     */
    private void startVideos(List ids, int startIndex, int startTimeMillis, boolean cue) {
        this.playlistId = null;
        this.videoIds = new ArrayList<String>(ids);
        // startIndex is used twice: once as the iterator's starting position, and again as the
        // index given to director.start.
        start(IteratorFactory.ofVideoIds(application.getGDataClient(), videoIds, null, startIndex), startIndex, startTimeMillis, cue);
    }

    private void startPlaylist(String playlistId, int startIndex, int startTimeMillis, boolean cue) {
        this.playlistId = playlistId;
        this.videoIds = null;
        start(playlistIterator(startIndex), startIndex, startTimeMillis, cue);
    }

    private IndexedVideoIterator playlistIterator(int startIndex) {
        // The feed path is "playlists/" followed by the id; for an id of PL1 it is
        // "playlists/PL1". It reads the playlistId field, so that field must be set before this is
        // called.
        return IteratorFactory.ofFeed(application.getGDataClient(), "playlists/" + playlistId, startIndex);
    }

    private void start(IndexedVideoIterator iterator, int startIndex, int startTimeMillis, boolean cue) {
        this.iterator = iterator;
        this.autoplay = !cue;
        // The cue flag tells the Director whether to begin playing. The seek that follows runs on
        // every load, including with 0 ms; for example, loadVideo(id, 30000) asks for the 30 s
        // mark.
        director.start(iterator, VideoStats2Client.Feature.EXTERNAL_URL, cue, startIndex, null);
        director.seekTo(startTimeMillis);
    }

    public void play() {
        director.play(false);
    }

    public void pause() {
        director.pause();
    }

    /** Stops playback and frees the media player; play() opens the video again. */
    public void stop() {
        // Unlike release, the Director and its iterator stay in place, so the same player can
        // still be used after onStopped is reported.
        director.pause();
        director.releasePlayer();
        callbacks.onStopped();
    }

    public boolean isPlaying() {
        return director.isPlaying();
    }

    public boolean hasNext() {
        return director.hasNext();
    }

    public boolean hasPrevious() {
        return director.hasPrevious();
    }

    public void next() {
        // With no next item, nothing happens and no callback fires. Otherwise onNext reaches the
        // caller before the Director moves on.
        if (director.hasNext()) {
            callbacks.onNext();
            director.next();
        }
    }

    public void previous() {
        // Follows the same rule as next: onPrevious is reported only when there is a previous
        // item, and before the Director moves.
        if (director.hasPrevious()) {
            callbacks.onPrevious();
            director.previous();
        }
    }

    public int getCurrentTimeMillis() {
        return director.getPosition();
    }

    public int getDurationMillis() {
        return director.getDuration();
    }

    public void seekToMillis(int millis) {
        director.seekTo(millis);
        // onSeekTo is reported after every seek request, including the relative ones.
        callbacks.onSeekTo(millis);
    }

    public void seekRelativeMillis(int millis) {
        // Adds the offset to the current position: at 40000 ms, seekRelativeMillis(-10000) seeks
        // to 30000. No clamping happens here, so a result below 0 or past the duration goes to the
        // Director unchanged.
        seekToMillis(getCurrentTimeMillis() + millis);
    }

    public void setFullscreen(boolean fullscreen) {
        // The flag is stored first so toggleFullscreen flips the recorded value. Director and
        // callbacks are told even when the value does not change.
        this.fullscreen = fullscreen;
        director.setFullscreen(fullscreen);
        callbacks.onFullscreen(fullscreen);
    }

    public void toggleFullscreen() {
        // Flips the recorded flag; the Director is not asked for its current state.
        setFullscreen(!fullscreen);
    }

    public void setShowFullscreenButton(boolean show) {
        controlsOverlay.setShowFullscreen(show);
    }

    public void showControls() {
        controlsOverlay.showControls();
    }

    public void hideControls() {
        controlsOverlay.hideControls();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return director.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return director.onKeyUp(keyCode, event);
    }

    /** With it on (the default), the player takes the audio focus while it plays. */
    public void setManageAudioFocus(boolean manage) {
        this.manageAudioFocus = manage;
    }

    private AudioManager audio() {
        return (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    public PlayerState getState() {
        // The index is clamped with Math.max, so an iterator index of -1 is saved as 0. Before any
        // load, the state carries no director state.
        return new PlayerState(playlistId, videoIds, iterator != null ? Math.max(0, iterator.getIndex()) : 0,
                fullscreen, iterator != null ? director.getState() : null);
    }

    public void restoreState(PlayerState state) {
        // A state saved before any load has no director state; in that case nothing is restored
        // and the current fields stay as they are.
        if (state.directorState == null) {
            return;
        }
        this.playlistId = state.playlistId;
        this.videoIds = state.videoIds;
        // Rebuilds an iterator over the same source at the saved index. The playlistId field must
        // be assigned above before playlistIterator reads it.
        this.iterator = playlistId != null ? playlistIterator(state.index)
                : IteratorFactory.ofVideoIds(application.getGDataClient(), videoIds, null, state.index);
        director.restore(iterator, state.directorState);
        // setFullscreen is called only on a change, so restoring does not raise an onFullscreen
        // callback when nothing differs.
        if (state.fullscreen != fullscreen) {
            setFullscreen(state.fullscreen);
        }
    }

    public void release() {
        if (!released) {
            // The flag is set before anything else, so a repeated release does nothing and
            // onReleased fires only once.
            released = true;
            director.destroy(true);
            if (manageAudioFocus) {
                // Abandoned with a null listener, matching the null listener passed to
                // requestAudioFocus in onPlaying.
                audio().abandonAudioFocus(null);
            }
            callbacks.onReleased();
        }
    }

    // What the Director reports.

    @Override
    public void onDirectorError(DirectorException exception) {
        // Maps REQUEST_FAILED to NETWORK_ERROR and NO_STREAMS to NOT_PLAYABLE; any other reason
        // becomes INTERNAL_ERROR.
        callbacks.onError(exception.reason == DirectorException.Reason.REQUEST_FAILED ? ErrorReason.NETWORK_ERROR
                : exception.reason == DirectorException.Reason.NO_STREAMS ? ErrorReason.NOT_PLAYABLE
                : ErrorReason.INTERNAL_ERROR);
    }

    @Override
    public void onStopped(Director.StopReason reason) {
        // Every stop reason is reported the same way, as the end of the playlist.
        callbacks.onPlaylistEnded();
    }

    @Override
    public void onSuspended() {
    }

    @Override
    public void onUnsuspended() {
    }

    @Override
    public void onVideoLoading() {
        callbacks.onLoading();
        // The thumbnail overlay is reached only through RemoteCall.send. It is cleared before it
        // is shown, and the new image is set later, once onVideoLoaded's image load answers.
        RemoteCall.send(() -> {
            thumbnailOverlay.clear();
            thumbnailOverlay.show();
        });
    }

    @Override
    public void onVideoLoaded(Video video) {
        videoStarted = false;
        // Duration and position are read from the Director at the moment the video is loaded, not
        // taken from the Video model.
        callbacks.onVideoLoaded(video.id, video.title, director.getDuration(), director.getPosition(), video.isLive(), autoplay);
        // Without an hq thumbnail URI no image is loaded, and the overlay stays as onVideoLoading
        // left it.
        if (video.hqThumbnailUri != null) {
            application.getClientProvider().loadImage(video.hqThumbnailUri, new ImageCallback() {
                @Override
                void onImage(final Bitmap bitmap) {
                    RemoteCall.send(() -> thumbnailOverlay.setThumbnail(bitmap));
                }
            });
        }
    }

    @Override
    public void onVideoReady() {
    }

    @Override
    public void onBranding(Branding branding) {
        // Without a watermark URI nothing is loaded or shown. Otherwise the watermark is set for
        // the bottom-right corner before the overlay is shown.
        if (branding.watermarkUri != null) {
            application.getClientProvider().loadImage(branding.watermarkUri, new ImageCallback() {
                @Override
                void onImage(Bitmap bitmap) {
                    brandingOverlay.setWatermark(bitmap, true);
                    brandingOverlay.show();
                }
            });
        }
    }

    @Override
    public void onAdStarted(VastAd vastAd) {
        callbacks.onAdStarted();
    }

    @Override
    public void onAdEnded(Video video) {
    }

    @Override
    public void onBuffering() {
        // Always reports buffering as true with 0 percent; no method here reports buffering as
        // false.
        callbacks.onBuffering(true, 0);
    }

    @Override
    public void onPlaying() {
        // Requested on every onPlaying, so resuming after a pause asks for focus again.
        if (manageAudioFocus) {
            audio().requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        if (!videoStarted) {
            videoStarted = true;
            callbacks.onVideoStarted();
        }
        // onVideoStarted, when it fires, comes before onPlaying for the same event.
        callbacks.onPlaying(director.getPosition(), director.getDuration());
    }

    @Override
    public void onPaused() {
        callbacks.onPaused(director.getPosition());
    }

    @Override
    public void onEnded() {
        callbacks.onVideoEnded();
    }

    @Override
    public void onReleased() {
    }

    @Override
    public void onShown() {
        callbacks.onControlsShown();
    }

    @Override
    public void onHidden() {
        callbacks.onControlsHidden();
    }

    /** The player's own fullscreen button. */
    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        // Routed through setFullscreen so the recorded flag, the Director and the callbacks stay
        // in step.
        setFullscreen(fullscreen);
    }

    /** An image from the image client; a failed load leaves the overlay as it is. */
    private abstract static class ImageCallback implements AsyncCallback {
        /**
         * Runs only on a successful response; onResponse casts the result to Bitmap, so any other
         * result type throws ClassCastException.
         */
        abstract void onImage(Bitmap bitmap);

        @Override
        public void onError(Object request, Exception exception) {
        }

        @Override
        public void onResponse(Object request, Object result) {
            onImage((Bitmap) result);
        }
    }

    /** What was loaded and where the Director stood, as a Parcelable. */
    public static class PlayerState implements Parcelable {
        /**
         * Null when the load was a list of video ids; otherwise it is the id the playlist iterator
         * is rebuilt from.
         */
        final String playlistId;
        final List<String> videoIds;
        /**
         * The iterator index clamped to at least 0 by getState; restoreState rebuilds the iterator
         * at this position.
         */
        final int index;
        final boolean fullscreen;
        /**
         * Null when no load had happened; restoreState treats such a state as empty.
         */
        final Director.DirectorState directorState;

        PlayerState(String playlistId, List<String> videoIds, int index, boolean fullscreen,
                Director.DirectorState directorState) {
            this.playlistId = playlistId;
            this.videoIds = videoIds;
            this.index = index;
            this.fullscreen = fullscreen;
            this.directorState = directorState;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in createFromParcel: playlist id, video
            // ids, index, fullscreen as 1 or 0, then director state. Changing one order without
            // the other corrupts the read.
            dest.writeString(playlistId);
            dest.writeStringList(videoIds);
            dest.writeInt(index);
            dest.writeInt(fullscreen ? 1 : 0);
            dest.writeParcelable(directorState, flags);
        }

        public static final Parcelable.Creator<PlayerState> CREATOR = new Parcelable.Creator<PlayerState>() {
            @Override
            public PlayerState createFromParcel(Parcel in) {
                // Java evaluates arguments left to right, so the reads happen in
                // constructor-parameter order, which matches writeToParcel. Any nonzero int reads
                // back as fullscreen.
                return new PlayerState(in.readString(), in.createStringArrayList(), in.readInt(), in.readInt() != 0,
                        (Director.DirectorState) in.readParcelable(Director.DirectorState.class.getClassLoader()));
            }

            @Override
            public PlayerState[] newArray(int size) {
                return new PlayerState[size];
            }
        };
    }
}
