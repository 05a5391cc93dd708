package tomates.yt.flasback4.core.player;

import tomates.yt.flasback4.core.model.Branding;
import tomates.yt.flasback4.core.model.VastAd;
import tomates.yt.flasback4.core.model.Video;

/**
 * Everything the Director reports while it loads and plays videos: errors and stops, the loading
 * of each video, the player's states, ads and the controls.
 */
public interface DirectorListener {
    void onDirectorError(DirectorException exception);

    void onStopped(Director.StopReason reason);

    /** The player was released while a video was loaded; the next play reopens it. */
    void onSuspended();

    void onUnsuspended();

    void onVideoLoading();

    void onVideoLoaded(Video video);

    /** The stream is prepared and can play. */
    void onVideoReady();

    void onBranding(Branding branding);

    void onAdStarted(VastAd vastAd);

    void onAdEnded(Video video);

    void onBuffering();

    void onPlaying();

    void onPaused();

    void onEnded();

    void onReleased();

    /** The controls were shown. */
    void onShown();

    void onHidden();

    /** The fullscreen button of the controls was pressed. */
    void onFullscreenChanged(boolean fullscreen);

    /** The controls were locked in fullscreen (a docked phone) or let go. */
    default void onLockChanged(boolean locked) {
    }
}
