/*
 * Moves playback between the local PlayerSession and an attached RemoteControl. Attaching pauses
 * the session, sends the current video to the remote at the session's position, and shows one of
 * two remote-style overlays, chosen by orientation; detaching hides both. A wrapper around the
 * session's listener keeps a newly prepared local stream paused while a remote is attached. While
 * the activity is resumed, RemoteEvents observes the remote and passes its player states to the
 * overlay and the PlaybackListener. The overlays' buttons call back into this class, which
 * forwards them to the remote or to the PlayerEventListener.
 */
package tomates.yt.flasback4.app.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import java.util.List;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.remote.RemoteControl;
import tomates.yt.flasback4.app.remote.RemoteControl.RemotePlayerState;
import tomates.yt.flasback4.app.remote.RemoteControl.State;
import tomates.yt.flasback4.app.remote.RemoteEventListener;
import tomates.yt.flasback4.core.Analytics;
import tomates.yt.flasback4.core.client.ClientProvider;
import tomates.yt.flasback4.core.client.VideoClient;
import tomates.yt.flasback4.core.model.SubtitleTrack;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.player.PlayerSession;
import tomates.yt.flasback4.core.player.PlayerView;
import tomates.yt.flasback4.core.player.overlay.ControllerOverlay;
import tomates.yt.flasback4.core.player.overlay.ControllerOverlayListener;
import tomates.yt.flasback4.core.player.overlay.DefaultControllerOverlay;

/**
 * Switches the player area between local playback and a remote (TV): with a remote attached, the
 * local player pauses, the video goes on the TV at the local position, and the player area shows
 * "playing on" the TV with controls (inline, or fullscreen in landscape) that drive the remote.
 */
public final class PlayerController implements ControllerOverlayListener,
        DefaultControllerOverlay.ButtonListener {
    private final PlayerSession playerSession;
    private final Activity activity;
    private final Analytics analytics;
    private final DefaultControllerOverlay fullscreenOverlay;
    private final DefaultControllerOverlay inlineOverlay;
    private final PlayerEventListener playerEventListener;
    private final PlaybackListener playbackListener;
    /**
     * One observer instance, so the same object is added and removed across attachRemote,
     * detachRemote, onResume and onPause.
     */
    private final RemoteEventListener remoteEvents = new RemoteEvents();
    /**
     * Null when playback is local; hasRemoteSession, updateOverlays, the session wrapper and the
     * remote events test this field to tell remote mode from local mode.
     */
    private RemoteControl remoteControl;
    private Video video;
    /**
     * Set only by onConfigurationChanged and read by currentOverlay. It starts false, so the
     * inline overlay is used until a configuration change arrives.
     */
    private boolean landscape;
    /**
     * True between onResume and onPause; the remote is observed only during that span.
     */
    private boolean resumed;

    private PlayerController(PlayerSession playerSession, Activity activity, Analytics analytics,
            DefaultControllerOverlay fullscreenOverlay, DefaultControllerOverlay inlineOverlay,
            PlayerView playerView, PlayerEventListener playerEventListener,
            PlaybackListener playbackListener) {
        this.playerSession = playerSession;
        this.activity = activity;
        this.analytics = analytics;
        this.fullscreenOverlay = fullscreenOverlay;
        this.inlineOverlay = inlineOverlay;
        this.playerEventListener = playerEventListener;
        this.playbackListener = playbackListener;
        // Only the fullscreen overlay is marked fullscreen; both get the remote style and this
        // controller as their listeners.
        fullscreenOverlay.setFullscreen(true);
        for (DefaultControllerOverlay overlay : new DefaultControllerOverlay[] {
                fullscreenOverlay, inlineOverlay}) {
            overlay.setStyle(ControllerOverlay.Style.REMOTE);
            overlay.setScrubbingEnabled(false);
            overlay.setListener(this);
            overlay.setButtonListener(this);
            // Both start hidden; updateOverlays shows one of them only once a remote is attached.
            overlay.setVisibility(View.GONE);
        }
        playerView.addOverlays(inlineOverlay, fullscreenOverlay);
        // The wrapper reads remoteControl on every callback, so it follows later attaches and
        // detaches without being installed again.
        holdLocalWhileRemote(playerSession);
    }

    /** A stream that becomes ready while a remote plays stays paused here. */
    private void holdLocalWhileRemote(final PlayerSession session) {
        // The listener already on the session is kept and called first on every callback, so its
        // handling stays unchanged.
        final PlayerSession.Listener director = session.getListener();
        session.setListener(new PlayerSession.Listener() {
            @Override
            public void onPrepared() {
                director.onPrepared();
                if (remoteControl != null) {
                    // Pausing after the delegate's onPrepared stops a stream that becomes ready
                    // during remote playback from playing locally alongside the TV.
                    session.pause();
                }
            }

            @Override
            public void onCompletion() {
                director.onCompletion();
            }

            @Override
            public void onError(int what, int extra) {
                director.onError(what, extra);
            }

            @Override
            public void onBuffering(boolean buffering) {
                director.onBuffering(buffering);
            }
        });
    }

    /** The image and video clients are taken for the screen's call; remote playback needs neither. */
    public static PlayerController create(PlayerSession playerSession, Activity activity,
            ClientProvider clientProvider, VideoClient videoClient, Analytics analytics,
            DefaultControllerOverlay fullscreenOverlay, DefaultControllerOverlay inlineOverlay,
            PlayerView playerView, PlayerEventListener playerEventListener,
            PlaybackListener playbackListener) {
        return new PlayerController(playerSession, activity, analytics, fullscreenOverlay,
                inlineOverlay, playerView, playerEventListener, playbackListener);
    }

    /** The video playing on the remote when one is attached, else the local one. */
    public String getVideoId() {
        // A remote that reports no current video falls back to the local video's id; with neither,
        // the result is null.
        if (remoteControl != null && remoteControl.getCurrentVideoId() != null) {
            return remoteControl.getCurrentVideoId();
        }
        return video == null ? null : video.id;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
        // With a remote attached, a newly set video goes straight to it.
        if (remoteControl != null) {
            handOff();
        }
    }

    public void showError(String message) {
        currentOverlay().showMessage(message, true);
    }

    public void attachRemote(RemoteControl remoteControl) {
        // Attaching the same remote again is a no-op, so its observer isn't added twice and the
        // video isn't resent.
        if (this.remoteControl == remoteControl) {
            return;
        }
        // A different remote that is already attached is detached first, which drops its observer.
        detachRemote();
        this.remoteControl = remoteControl;
        // The session is paused before handOff reads its position, so the remote starts where
        // local playback stopped.
        playerSession.pause();
        if (resumed) {
            // The observer is added only while resumed; otherwise onResume adds it later.
            remoteControl.addObserver(remoteEvents);
        }
        handOff();
        updateOverlays();
        if (resumed) {
            // syncObserver runs last, once remoteControl is set and the overlay for the current
            // orientation is visible, so onPlayerStateChanged acts on it.
            remoteControl.syncObserver(remoteEvents);
        }
    }

    /** The local video goes on the remote, at the local position, unless it already plays there. */
    private void handOff() {
        // Needs remoteControl to be non-null. Comparing ids avoids restarting a video the TV
        // already plays: after re-attaching to a TV that shows this video id, nothing is sent.
        // With no local video, nothing is sent either.
        if (video != null && !video.id.equals(remoteControl.getCurrentVideoId())) {
            analytics.trackEvent("RemotePlay");
            remoteControl.playVideo(video, playerSession.getPosition());
        }
    }

    public void detachRemote() {
        if (remoteControl != null) {
            // The observer is removed before the field is cleared, and the overlays are then
            // hidden. Local playback is not resumed here.
            remoteControl.removeObserver(remoteEvents);
            remoteControl = null;
            updateOverlays();
        }
    }

    public boolean hasRemoteSession() {
        return remoteControl != null;
    }

    /** A video is on the attached remote. */
    public boolean isRemotePlaying() {
        RemotePlayerState state = getRemotePlayerState();
        // Any other state, or null when no remote is attached, counts as not playing.
        return state == RemotePlayerState.PLAYING || state == RemotePlayerState.PAUSED;
    }

    public RemotePlayerState getRemotePlayerState() {
        return remoteControl == null ? null : remoteControl.getPlayerState();
    }

    public int getRemotePosition() {
        // Returns 0 when no remote is attached.
        return remoteControl == null ? 0 : remoteControl.getPosition();
    }

    public void onResume() {
        resumed = true;
        if (remoteControl != null) {
            // Same add-then-sync order as attachRemote.
            remoteControl.addObserver(remoteEvents);
            remoteControl.syncObserver(remoteEvents);
        }
    }

    public void onPause() {
        resumed = false;
        if (remoteControl != null) {
            // No remote events are handled while paused; onResume adds the observer again and
            // syncs it.
            remoteControl.removeObserver(remoteEvents);
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        // Every orientation other than landscape selects the inline overlay.
        landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateOverlays();
    }

    private DefaultControllerOverlay currentOverlay() {
        return landscape ? fullscreenOverlay : inlineOverlay;
    }

    private void updateOverlays() {
        // Both are hidden first, so at most one is visible at a time; with no remote, both stay
        // hidden.
        fullscreenOverlay.setVisibility(View.GONE);
        inlineOverlay.setVisibility(View.GONE);
        if (remoteControl != null) {
            currentOverlay().setVisibility(View.VISIBLE);
            currentOverlay().showControls();
            showRemoteMessage();
        }
    }

    private void showRemoteMessage() {
        String title = remoteControl.getVideoTitle();
        // A missing screen gives an empty name, so getString never receives a null argument.
        String screen = remoteControl.getScreen() == null ? "" : remoteControl.getScreen().getName();
        String text = activity.getString(R.string.playing_on, screen);
        // For example, a title T and a screen named Living room give T, a line break, then
        // playing_on filled in with Living room. Without a title, only the playing_on text is
        // shown.
        currentOverlay().showMessage(title == null ? text : title + "\n" + text, false);
    }

    // The remote overlay's controls drive the remote.
    @Override
    public void start() {
        // These controls use remoteControl without a null check; they come from overlays that
        // updateOverlays shows only while a remote is attached.
        remoteControl.play();
    }

    @Override
    public void resume() {
        // Both start and resume map to the remote's play.
        remoteControl.play();
    }

    @Override
    public void pause() {
        remoteControl.pause();
    }

    @Override
    public void seekTo(int position) {
    }

    @Override
    public void show() {
        // Showing and hiding the controls is only reported to the PlayerEventListener.
        playerEventListener.onShown();
    }

    @Override
    public void hide() {
        playerEventListener.onHidden();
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

    @Override
    public void onNext() {
        // Next and previous skip within the remote's queue.
        remoteControl.skipNext();
    }

    @Override
    public void onPrevious() {
        remoteControl.skipPrevious();
    }

    @Override
    public void onFullscreen(boolean fullscreen) {
        // The fullscreen button is only reported; the overlay in use changes through
        // onConfigurationChanged.
        playerEventListener.onFullscreenChanged(fullscreen);
    }

    /** The remote's player states reach the overlay and the playback listener. */
    private final class RemoteEvents implements RemoteEventListener {
        @Override
        public void onConnectionStateChanged(State state) {
        }

        @Override
        public void onIdle() {
        }

        @Override
        public void onPlayerStateChanged(RemotePlayerState state, String videoId) {
            // An event that arrives after detachRemote is ignored, so the hidden overlays and the
            // listener get nothing.
            if (remoteControl == null) {
                return;
            }
            // The overlay is picked for each event, so an orientation change between events is
            // followed.
            DefaultControllerOverlay overlay = currentOverlay();
            if (state == RemotePlayerState.PLAYING) {
                overlay.setPlaying();
                playbackListener.onPlaying();
            } else if (state == RemotePlayerState.PAUSED) {
                overlay.setPaused();
                playbackListener.onPaused();
            } else if (state == RemotePlayerState.ENDED) {
                overlay.showEnded();
                playbackListener.onEnded();
            }
            // Every state, including those not matched above, refreshes the title and screen text.
            showRemoteMessage();
        }

        @Override
        public void onQueueChanged(List list) {
        }

        @Override
        public void onSubtitleTrackChanged(SubtitleTrack subtitleTrack) {
        }

        @Override
        public void onVideoIdChanged(String videoId) {
            // A new video id only refreshes the message; the overlay's play state waits for
            // onPlayerStateChanged.
            if (remoteControl != null) {
                showRemoteMessage();
            }
        }
    }
}
