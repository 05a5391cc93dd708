/*
 * Declares the events ApiPlayer passes to its caller. Times and positions are in milliseconds, as
 * read from the Director.
 */
package tomates.yt.flasback4.api;

import tomates.yt.flasback4.player.YouTubePlayer.ErrorReason;

/** The events an ApiPlayer raises. */
public interface PlayerEventCallbacks {
    void onPrevious();

    void onNext();

    void onPlaylistEnded();

    void onLoading();

    void onVideoLoaded(String videoId, String title, int duration, int position, boolean live, boolean autoplay);

    void onAdStarted();

    void onVideoStarted();

    void onVideoEnded();

    void onError(ErrorReason errorReason);

    void onPlaying(int position, int duration);

    void onProgressChanged(int position, int duration);

    void onPaused(int position);

    void onStopped();

    /**
     * ApiPlayer always calls this with true and 0.
     */
    void onBuffering(boolean buffering, int percent);

    /**
     * Fired after each seek request, relative ones included, with the target position.
     */
    void onSeekTo(int millis);

    void onFullscreen(boolean fullscreen);

    void onControlsShown();

    void onControlsHidden();

    void onReleased();
}
