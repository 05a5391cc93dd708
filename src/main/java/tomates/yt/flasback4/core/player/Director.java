/*
 * Drives playback of a video list. start or restore sets an iterator and the starting state, and
 * loadNext asks the iterator for a video; the iterator's callback hands it to onVideo, which opens
 * either the ad's stream or the video's stream in the PlayerSession. The session listener then
 * seeks to the pending start position, plays or pauses according to playWhenReady, and on
 * completion loads the next video, until the iterator answers with no video. The fields video, ad,
 * error, startPosition and playWhenReady record where this cycle stands, and a non-null ad means
 * the session holds the ad's stream, not the video's. Controls, ad controls and media keys all
 * lead into the same play, pause, seek, next and previous methods.
 */
package tomates.yt.flasback4.core.player;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;

import java.util.Map;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.core.Analytics;
import tomates.yt.flasback4.core.ErrorNotifier;
import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.async.iterator.IndexedVideoIterator;
import tomates.yt.flasback4.core.client.AdsClient;
import tomates.yt.flasback4.core.client.ClientProvider;
import tomates.yt.flasback4.core.client.GDataClient;
import tomates.yt.flasback4.core.client.LiveClient;
import tomates.yt.flasback4.core.client.TrackStatsClient;
import tomates.yt.flasback4.core.client.TvStatsClient;
import tomates.yt.flasback4.core.client.VideoClient;
import tomates.yt.flasback4.core.client.VideoStats2Client;
import tomates.yt.flasback4.core.client.VideoStatsClient;
import tomates.yt.flasback4.core.model.SubtitleTrack;
import tomates.yt.flasback4.core.model.VastAd;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.player.overlay.AdOverlay;
import tomates.yt.flasback4.core.player.overlay.AdOverlayListener;
import tomates.yt.flasback4.core.player.overlay.AdOverlayTarget;
import tomates.yt.flasback4.core.player.overlay.ControllerOverlay;
import tomates.yt.flasback4.core.player.overlay.ControllerOverlayListener;
import tomates.yt.flasback4.core.player.overlay.DefaultControllerOverlay;
import tomates.yt.flasback4.core.player.overlay.SubtitleOverlay;
import tomates.yt.flasback4.core.player.overlay.SubtitlesOverlay;
import tomates.yt.flasback4.core.utils.NetworkChecker;

/**
 * Plays the videos of an iterator one after another: it steps the iterator, plays each video's
 * stream (after its ad, if there is one) in the player session, and reports loading, loaded,
 * playing, paused, ended, errors and the end of the list to its listener and overlays. Everything
 * runs on the main thread.
 */
public final class Director {

    /**
     * Passed to onStopped; stopAtEnd is the only caller in this class and always sends
     * ITERATOR_FINISHED.
     */
    public enum StopReason {
        /** The iterator has no video after the last one played. */
        ITERATOR_FINISHED,
        /** Playback may not start by itself here; this player never gives it. */
        AUTOPLAY_DENIED
    }

    /**
     * While a stream plays, the overlays' times are refreshed every 1000 ms.
     */
    private static final int PROGRESS_INTERVAL_MS = 1000;

    private final PlayerView playerView;
    private final PlayerSession session;
    private final Activity activity;
    private final TvStatsClient tvStatsClient;
    private final VideoStatsClient videoStatsClient;
    private final VideoClient videoClient;
    private final DirectorListener listener;
    private final ControllerOverlay controllerOverlay;
    private final AdOverlayTarget brandingOverlay;
    private final AdOverlay adOverlay;
    private final SubtitleOverlay liveOverlay;
    private final SubtitlesOverlay subtitlesOverlay;
    private final AdsClient adsClient;
    private final LiveClient liveClient;
    private final TrackStatsClient trackStatsClient;
    /**
     * Bound to the main looper, so progress updates run on the same thread as the session and
     * overlay calls.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself each second. startPlaying removes any pending copy before posting, so only
     * one loop runs, and onPausedPlaying and closeStream remove it to stop the loop.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    /**
     * The list being played. setIterator replaces it and destroy sets it to null; after either,
     * results from the earlier iterator are ignored by IteratorCallback.
     */
    private IndexedVideoIterator iterator;
    /**
     * Added to the first playback ping of each video; restore sets NO_FEATURE.
     */
    private VideoStats2Client.Feature feature;
    /**
     * The loaded video; null from setIterator until onVideo receives one.
     */
    private Video video;
    /**
     * The ad playing before the video. While it is non-null, seekTo, getPosition and getDuration
     * leave the session alone and work on the video's pending start instead.
     */
    private VastAd ad;
    /**
     * The last failure. showLoading and retry clear it, and play does not reopen a stream while it
     * is set.
     */
    private DirectorException error;
    /** Videos still to step over before one is played (start at an index). */
    private int skip;
    /** Where the next prepared stream of the video starts. */
    private int startPosition;
    /**
     * Whether a prepared stream starts at once or waits paused; getState saves it as the playing
     * flag.
     */
    private boolean playWhenReady;
    /** The restored video, until it is loaded; its saved position applies to it alone. */
    private String restoreVideoId;
    /**
     * Set on the first play of each video, so the playback ping and the played track are sent once
     * per video and not on every resume.
     */
    private boolean started;
    /**
     * Set when releasePlayer frees the player under a loaded video; the next startPlaying clears
     * it and reports onUnsuspended, so each suspension is reported once.
     */
    private boolean suspended;
    /**
     * The value setFullscreen was last given; startPlaying uses it with autoFullscreen to decide
     * whether to ask for fullscreen.
     */
    private boolean fullscreen;
    private boolean autoFullscreen;

    private Director(PlayerView playerView, PlayerSession session, Activity activity,
            TvStatsClient tvStatsClient, VideoStatsClient videoStatsClient,
            VideoClient videoClient, DirectorListener listener,
            ControllerOverlay controllerOverlay,
            AdOverlayTarget brandingOverlay, AdOverlay adOverlay, SubtitleOverlay liveOverlay,
            SubtitlesOverlay subtitlesOverlay, AdsClient adsClient, LiveClient liveClient,
            TrackStatsClient trackStatsClient) {
        this.playerView = playerView;
        this.session = session;
        this.activity = activity;
        this.tvStatsClient = tvStatsClient;
        this.videoStatsClient = videoStatsClient;
        this.videoClient = videoClient;
        this.listener = listener;
        this.controllerOverlay = controllerOverlay;
        this.brandingOverlay = brandingOverlay;
        this.adOverlay = adOverlay;
        this.liveOverlay = liveOverlay;
        this.subtitlesOverlay = subtitlesOverlay;
        this.adsClient = adsClient;
        this.liveClient = liveClient;
        this.trackStatsClient = trackStatsClient;

        // All session events and presses on the controls and ad controls come back to this
        // instance through these listeners. The button listener is set only when the overlay is a
        // DefaultControllerOverlay.
        session.setListener(new SessionListener());
        controllerOverlay.setListener(new ControlsListener());
        adOverlay.setListener(new AdControlsListener());
        if (controllerOverlay instanceof DefaultControllerOverlay) {
            ((DefaultControllerOverlay) controllerOverlay).setButtonListener(new ButtonListener());
        }
    }

    /**
     * The adult content helper, analytics, preferences, data and image clients, playback monitor,
     * error notifier and network checker are taken for the watch screen's call; this player needs
     * none of them.
     */
    public static Director create(PlayerView playerView, PlayerSession session, Activity activity,
            SharedPreferences preferences, GDataClient gDataClient, ClientProvider clientProvider,
            TvStatsClient tvStatsClient, VideoStatsClient videoStatsClient,
            VideoClient videoClient, DefaultAdultContentHelper adultContentHelper,
            Analytics analytics, PlaybackMonitor playbackMonitor, DirectorListener listener,
            ControllerOverlay controllerOverlay, AdOverlayTarget brandingOverlay,
            AdOverlay adOverlay, SubtitleOverlay liveOverlay, SubtitlesOverlay subtitlesOverlay,
            ErrorNotifier errorNotifier, NetworkChecker networkChecker, AdsClient adsClient,
            LiveClient liveClient, TrackStatsClient trackStatsClient) {
        return new Director(playerView, session, activity, tvStatsClient, videoStatsClient,
                videoClient, listener, controllerOverlay, brandingOverlay,
                adOverlay, liveOverlay, subtitlesOverlay, adsClient, liveClient,
                trackStatsClient);
    }

    /**
     * Plays the iterator's videos from its start, or from the given index of the list when that
     * lies further on. With cue set the first video is prepared but waits for play().
     */
    public void start(IndexedVideoIterator iterator, VideoStats2Client.Feature feature,
            boolean cue, int index, Map<String, String> params) {
        // Cancels any other iterator and closes the stream before the fields below are set.
        setIterator(iterator, feature);
        // The number of videos to step over to reach index. Example: with getIndex() at 2 and
        // index 5, skip is 5 - (2 + 1) = 2, so onVideo drops two videos and plays the third; an
        // index of 3 or less gives 0.
        skip = Math.max(0, index - (iterator.getIndex() + 1));
        startPosition = 0;
        // With cue, playWhenReady is false, so onPrepared reports a pause instead of starting
        // playback.
        playWhenReady = !cue;
        // No restore is pending, so onVideo leaves startPosition at 0.
        restoreVideoId = null;
        loadNext();
    }

    /** Brings back the state's video at its position, playing if it was. */
    public void restore(IndexedVideoIterator iterator, DirectorState state) {
        setIterator(iterator, VideoStats2Client.Feature.NO_FEATURE);
        skip = 0;
        // The saved position becomes the pending start, and onPrepared seeks to it once the
        // video's stream is ready.
        startPosition = state.position;
        playWhenReady = state.playing;
        // Lets onVideo discard the saved position if the iterator yields a different video.
        restoreVideoId = state.videoId;
        loadNext();
    }

    public DirectorState getState() {
        // Before the restored video loads, the id falls back to restoreVideoId and the position to
        // startPosition, so saving again at that point keeps the same place.
        return new DirectorState(getVideoId(), getPosition(), playWhenReady);
    }

    private void setIterator(IndexedVideoIterator newIterator, VideoStats2Client.Feature feature) {
        // Passing the same iterator again keeps it running and only gives it a fresh callback.
        if (iterator != null && iterator != newIterator) {
            iterator.cancel();
        }
        closeStream();
        iterator = newIterator;
        this.feature = feature;
        video = null;
        // The callback is bound to this iterator, so results still arriving from a replaced one
        // fail its owner check.
        newIterator.setCallback(new IteratorCallback(newIterator));
    }

    public boolean hasNext() {
        return iterator != null && iterator.hasNext();
    }

    public boolean hasPrevious() {
        return iterator != null && iterator.hasPrevious();
    }

    /**
     * Does not check hasNext. If the iterator answers with no video, onVideo stops at the end of
     * the list.
     */
    public void next() {
        if (iterator != null) {
            startPosition = 0;
            playWhenReady = true;
            loadNext();
        }
    }

    /**
     * Unlike next, does nothing when there is no previous video.
     */
    public void previous() {
        if (hasPrevious()) {
            startPosition = 0;
            playWhenReady = true;
            showLoading();
            iterator.previous();
        }
    }

    /**
     * The answer comes later, through IteratorCallback, to onVideo or, on failure, to fail.
     */
    private void loadNext() {
        showLoading();
        iterator.next();
    }

    /**
     * Closes the stream and clears the error and any ad before the loading state is reported, so
     * the old video's ad or error never shows beside the new one.
     */
    private void showLoading() {
        closeStream();
        error = null;
        if (ad != null) {
            ad = null;
            adOverlay.hideAd();
        }
        listener.onVideoLoading();
        controllerOverlay.setLoading();
        subtitlesOverlay.clear();
        brandingOverlay.hide();
    }

    /** A failed request can be repeated, and a failed stream reopened; a missing one cannot. */
    public boolean canRetry() {
        return error != null && error.reason != DirectorException.Reason.NO_STREAMS;
    }

    public void retry(boolean play) {
        if (!canRetry()) {
            return;
        }
        playWhenReady = play;
        // A failed request is asked of the iterator again. Otherwise the reason is BAD_STATE:
        // player errors during an ad end the ad instead of failing, so the video is loaded and
        // only its stream is reopened.
        if (error.reason == DirectorException.Reason.REQUEST_FAILED) {
            showLoading();
            iterator.reload();
        } else {
            error = null;
            controllerOverlay.setLoading();
            openVideo();
        }
    }

    private void onVideo(Video loaded) {
        // The iterator answers with null when the list has no more videos.
        if (loaded == null) {
            stopAtEnd();
            return;
        }
        // Each skipped video asks the iterator for one more, until skip reaches 0.
        if (skip > 0) {
            skip--;
            iterator.next();
            return;
        }
        video = loaded;
        // Cleared so that the first play of this video sends the playback ping.
        started = false;
        // A restored position belongs only to the restored video. If the iterator yields another
        // video, it starts at 0. restoreVideoId is cleared in either case, so later videos are
        // unaffected.
        if (restoreVideoId != null && !restoreVideoId.equals(loaded.id)) {
            startPosition = 0;
        }
        restoreVideoId = null;
        listener.onVideoLoaded(loaded);
        // The iterator has moved, so the next and previous buttons are set from it again.
        controllerOverlay.setHasNext(iterator.hasNext());
        controllerOverlay.setHasPrevious(iterator.hasPrevious());
        // When there is an ad, its stream is opened first; endAd opens the video's stream after
        // it.
        ad = adsClient.getAd(loaded);
        if (ad != null) {
            listener.onAdStarted(ad);
            adOverlay.showAd(loaded.title, ad.skippable, ad.clickThroughUri != null);
            session.open(ad.mediaUri);
        } else {
            openVideo();
        }
    }

    private void openVideo() {
        // Live videos take their stream from the live client and others from the video client.
        Uri uri = video.isLive() ? liveClient.getLiveStreamUri(video)
                : videoClient.getStreamUri(video);
        // No stream is reported as NO_STREAMS, which canRetry refuses.
        if (uri == null) {
            fail(new DirectorException(DirectorException.Reason.NO_STREAMS,
                    activity.getString(R.string.player_error_no_stream), null));
        } else {
            session.open(uri);
        }
    }

    private void endAd() {
        // ad is cleared before openVideo, so onPrepared treats the next prepare as the video's: it
        // seeks to startPosition and reports onVideoReady.
        ad = null;
        session.release();
        adOverlay.hideAd();
        listener.onAdEnded(video);
        openVideo();
    }

    private void stopAtEnd() {
        closeStream();
        // Cleared so that a state saved after the end does not play on restore.
        playWhenReady = false;
        controllerOverlay.showEnded();
        listener.onStopped(StopReason.ITERATOR_FINISHED);
    }

    private void fail(DirectorException exception) {
        // Stored first, so canRetry and retry can read it once the listener has been told.
        error = exception;
        closeStream();
        controllerOverlay.showMessage(exception.getMessage(), true);
        controllerOverlay.showError();
        listener.onDirectorError(exception);
    }

    /** Plays the current video, from its start if fromStart; one not loaded yet plays once loaded. */
    public void play(boolean fromStart) {
        playWhenReady = true;
        if (fromStart) {
            // When the stream is not prepared yet, this only sets startPosition to 0, which
            // onPrepared applies.
            seekTo(0);
        }
        // A prepared stream starts at once. A loaded video with no open stream and no error is
        // reopened, as after releasePlayer, and it reopens the ad if one is pending. In every
        // other case a stream is still loading, and playWhenReady makes onPrepared start it.
        if (session.isPrepared()) {
            startPlaying();
        } else if (video != null && !session.isOpen() && error == null) {
            controllerOverlay.setLoading();
            if (ad != null) {
                session.open(ad.mediaUri);
            } else {
                openVideo();
            }
        }
    }

    /** Opens the live video's stream again, which starts at the broadcast's live edge. */
    public void playLive() {
        // Only acts when no ad is in the session, and it reopens the stream from position 0.
        if (video != null && ad == null) {
            playWhenReady = true;
            startPosition = 0;
            session.release();
            controllerOverlay.setLoading();
            openVideo();
        }
    }

    public void pause() {
        // Clearing playWhenReady also keeps a stream that is still preparing paused once it is
        // ready.
        playWhenReady = false;
        pausePlayback();
    }

    /** Pauses without dropping the wish to play, so a saved state still plays when restored. */
    public void pausePlayback() {
        // Only acts while the session is playing, so onPaused is not reported twice.
        if (session.isPlaying()) {
            session.pause();
            onPausedPlaying();
        }
    }

    public boolean isPlaying() {
        return session.isPlaying();
    }

    public void seekTo(int millis) {
        // Before the video is prepared, or during an ad, the target is kept as the pending start.
        // Example: seekTo(30000) during an ad sets startPosition to 30000, and the video opens at
        // 30 s after the ad.
        if (session.isPrepared() && ad == null) {
            session.seekTo(millis);
            updateProgress();
        } else {
            startPosition = millis;
        }
    }

    public String getVideoId() {
        return video != null ? video.id : restoreVideoId;
    }

    public int getPosition() {
        // During an ad this is the video's pending start, not the ad's time.
        return session.isPrepared() && ad == null ? session.getPosition() : startPosition;
    }

    public int getDuration() {
        // 0 until the video's stream is prepared, and during ads.
        return session.isPrepared() && ad == null ? session.getDuration() : 0;
    }

    public boolean isAdShowing() {
        return ad != null;
    }

    public void openLearnMore() {
        if (ad != null && ad.clickThroughUri != null) {
            // pausePlayback rather than pause keeps playWhenReady, so the wish to play survives
            // while the link is open.
            pausePlayback();
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, ad.clickThroughUri));
            } catch (ActivityNotFoundException e) {
                // Nothing on the device opens the link; the ad stays paused.
            }
        }
    }

    /** The advertiser's page is the ad's click-through link. */
    public void gotoAdvertiser() {
        openLearnMore();
    }

    /** Frees the MediaPlayer; the video stays loaded and play() reopens it at this position. */
    public void releasePlayer() {
        if (session.isOpen()) {
            // The position is kept only for a prepared video stream. During an ad, startPosition
            // already holds the video's pending start.
            if (ad == null && session.isPrepared()) {
                startPosition = session.getPosition();
            }
            closeStream();
            // Reported once; startPlaying clears suspended.
            if (video != null && !suspended) {
                suspended = true;
                listener.onSuspended();
            }
            listener.onReleased();
        }
    }

    /** Stops everything for good. */
    public void destroy(boolean finishing) {
        if (iterator != null) {
            // Once the iterator is null, IteratorCallback drops any late result, and next does
            // nothing.
            iterator.cancel();
            iterator = null;
        }
        closeStream();
        liveOverlay.detach();
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        controllerOverlay.setFullscreen(fullscreen);
        adOverlay.setFullscreen(fullscreen);
    }

    /** With auto fullscreen on, playback that starts in landscape asks for fullscreen. */
    public void setAutoFullscreen(boolean autoFullscreen) {
        this.autoFullscreen = autoFullscreen;
    }

    /**
     * Media keys are handled here and consumed. MEDIA_NEXT is consumed even when there is no next
     * video. Other keys go to the controller overlay.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                if (isPlaying()) {
                    pause();
                } else {
                    play(false);
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                play(false);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                pause();
                return true;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                if (hasNext()) {
                    next();
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                previous();
                return true;
            default:
                return controllerOverlay.onKeyDown(keyCode, event);
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes the key-up events of the media keys handled in onKeyDown, so the overlay does
        // not see them either.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                return true;
            default:
                return controllerOverlay.onKeyUp(keyCode, event);
        }
    }

    private void startPlaying() {
        session.play();
        // Removing before posting keeps a single progress loop when play is called while already
        // playing.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
        playerView.setKeepScreenOn(true);
        if (suspended) {
            suspended = false;
            listener.onUnsuspended();
        }
        controllerOverlay.setPlaying();
        listener.onPlaying();
        // Only on the first play of the video itself, never for an ad. The ping carries the
        // current position, which is a restored start when there is one.
        if (ad == null && !started) {
            started = true;
            videoStatsClient.ping("playback " + feature, video.id, session.getPosition());
            trackStatsClient.trackPlayed(video.id);
        }
        // Only reports the wish to the listener. The fullscreen field changes when setFullscreen
        // is called.
        if (autoFullscreen && !fullscreen && activity.getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_LANDSCAPE) {
            listener.onFullscreenChanged(true);
        }
    }

    private void onPausedPlaying() {
        // Stops the loop and then updates once more, so the overlay shows the position where
        // playback paused.
        handler.removeCallbacks(progressUpdater);
        playerView.setKeepScreenOn(false);
        updateProgress();
        controllerOverlay.setPaused();
        listener.onPaused();
    }

    private void closeStream() {
        // The loop is stopped before the session is released. updateProgress also returns early on
        // an unprepared session.
        handler.removeCallbacks(progressUpdater);
        playerView.setKeepScreenOn(false);
        session.release();
    }

    private void updateProgress() {
        // Nothing to show until a stream is prepared, or after it is released.
        if (!session.isPrepared()) {
            return;
        }
        int position = session.getPosition();
        // Ad times go to the ad overlay. Video times, with the buffered percent, go to the
        // controls, and for live videos also to the live overlay.
        if (ad != null) {
            adOverlay.setTimes(position, session.getDuration());
        } else {
            controllerOverlay.setTimes(position, session.getDuration(),
                    session.getBufferedPercent());
            if (video.isLive()) {
                liveOverlay.updateProgress(position, session.isPlaying(), false);
            }
        }
    }

    /** The saved video and position, for restore(). */
    public static final class DirectorState implements Parcelable {
        /**
         * Read directly by restore.
         */
        final String videoId;
        final int position;
        final boolean playing;

        DirectorState(String videoId, int position, boolean playing) {
            this.videoId = videoId;
            this.position = position;
            this.playing = playing;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as string, int, then the flag as 1 or 0; createFromParcel must read them in
            // the same order.
            dest.writeString(videoId);
            dest.writeInt(position);
            dest.writeInt(playing ? 1 : 0);
        }

        public static final Parcelable.Creator<DirectorState> CREATOR =
                new Parcelable.Creator<DirectorState>() {
                    @Override
                    public DirectorState createFromParcel(Parcel in) {
                        return new DirectorState(in.readString(), in.readInt(), in.readInt() != 0);
                    }

                    @Override
                    public DirectorState[] newArray(int size) {
                        return new DirectorState[size];
                    }
                };
    }

    /** Results of one iterator; those of an iterator replaced since are dropped. */
    private final class IteratorCallback implements AsyncCallback {
        private final IndexedVideoIterator owner;

        IteratorCallback(IndexedVideoIterator owner) {
            this.owner = owner;
        }

        @Override
        public void onError(Object request, Exception exception) {
            // Results from a cancelled or replaced iterator, or from one that arrives after
            // destroy, are dropped.
            if (owner == iterator) {
                fail(new DirectorException(DirectorException.Reason.REQUEST_FAILED,
                        exception.getMessage(), exception));
            }
        }

        @Override
        public void onResponse(Object request, Object result) {
            if (owner == iterator) {
                // A null result reaches onVideo and ends the list there.
                onVideo((Video) result);
            }
        }
    }

    private final class SessionListener implements PlayerSession.Listener {
        @Override
        public void onPrepared() {
            // Only for the video's stream. The pending start is applied once and reset to 0;
            // releasePlayer writes it again before freeing the player.
            if (ad == null) {
                if (startPosition > 0) {
                    session.seekTo(startPosition);
                }
                startPosition = 0;
                listener.onVideoReady();
            }
            controllerOverlay.hideBuffering();
            // Both ad and video honour playWhenReady. When a stream does not start, onPaused is
            // reported so the controls show the paused state.
            if (playWhenReady) {
                startPlaying();
            } else {
                onPausedPlaying();
            }
        }

        @Override
        public void onCompletion() {
            // The end of an ad starts the video's stream.
            if (ad != null) {
                endAd();
                return;
            }
            // The end of a video pings ended at position 0, reports it, then loads the next video,
            // which ends in stopAtEnd when there is none.
            closeStream();
            videoStatsClient.ping("ended", video.id, 0);
            tvStatsClient.report("ended", video.id);
            controllerOverlay.showEnded();
            listener.onEnded();
            loadNext();
        }

        @Override
        public void onError(int what, int extra) {
            if (ad != null) {
                // An ad that cannot play is skipped.
                endAd();
                return;
            }
            // Reported as BAD_STATE, which retry handles by reopening the video's stream.
            fail(new DirectorException(DirectorException.Reason.BAD_STATE,
                    activity.getString(R.string.player_error_playback), null));
        }

        @Override
        public void onBuffering(boolean buffering) {
            // Buffering start shows the indicator and tells the listener; its end only hides the
            // indicator.
            if (buffering) {
                controllerOverlay.showBuffering();
                listener.onBuffering();
            } else {
                controllerOverlay.hideBuffering();
            }
        }
    }

    private final class ControlsListener implements ControllerOverlayListener {
        @Override
        public void start() {
            play(true);
        }

        @Override
        public void pause() {
            Director.this.pause();
        }

        @Override
        public void resume() {
            play(false);
        }

        @Override
        public void seekTo(int position) {
            Director.this.seekTo(position);
        }

        @Override
        public void show() {
            listener.onShown();
        }

        @Override
        public void hide() {
            listener.onHidden();
        }

        @Override
        public void showBuffering() {
        }

        @Override
        public void hideBuffering() {
        }

        @Override
        public void showEnded() {
        }

        @Override
        public void showError() {
        }

        @Override
        public void setEnabled(boolean enabled) {
        }

        @Override
        public void hideCc() {
        }

        @Override
        public void showCc() {
        }

        @Override
        public void selectSubtitleTrack(SubtitleTrack track) {
        }

        @Override
        public void release() {
        }
    }

    private final class ButtonListener implements DefaultControllerOverlay.ButtonListener {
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
            // Fullscreen and lock presses are only passed to the listener.
            listener.onFullscreenChanged(fullscreen);
        }

        @Override
        public void onLockChanged(boolean locked) {
            listener.onLockChanged(locked);
        }
    }

    private final class AdControlsListener implements AdOverlayListener {
        @Override
        public void onSkip() {
            // Ignored unless the current ad is skippable.
            if (ad != null && ad.skippable) {
                endAd();
            }
        }

        @Override
        public void onClick() {
            openLearnMore();
        }

        @Override
        public void onPlay() {
            play(false);
        }

        @Override
        public void onPause() {
            // pause, not pausePlayback, so a paused ad stays paused when the stream is reopened.
            pause();
        }
    }
}
