/*
 * Adapts the ApiPlayer's event callbacks to the ApiPlayerFragment that created it, turning each
 * player event into calls on the fragment's handle and dispatch methods. Where both are called,
 * the handle step runs first, so the fragment updates its own state before it notifies its
 * listeners. Several events drop their arguments. Loaded keeps only the id and title, playing and
 * paused ignore their times, buffering ignores the percentage, and progress updates are ignored
 * entirely.
 */
package tomates.yt.flasback4.api.client;

import tomates.yt.flasback4.api.PlayerEventCallbacks;
import tomates.yt.flasback4.player.YouTubePlayer.ErrorReason;

final class PlayerEventListener implements PlayerEventCallbacks {
    final ApiPlayerFragment player;

    PlayerEventListener(ApiPlayerFragment player) {
        this.player = player;
    }

    @Override
    public final void onPrevious() {
        this.player.dispatchPrevious();
    }

    @Override
    public final void onNext() {
        this.player.dispatchNext();
    }

    @Override
    public final void onPlaylistEnded() {
        this.player.dispatchPlaylistEnded();
    }

    @Override
    public final void onLoading() {
        this.player.dispatchLoading();
    }

    @Override
    public final void onVideoLoaded(String videoId, String title, int duration, int position, boolean live, boolean autoplay) {
        // Only the video id and title are kept; duration, position, live and autoplay are not
        // passed on.
        this.player.setVideoInfo(videoId, title);
        this.player.dispatchLoaded(videoId);
    }

    @Override
    public final void onAdStarted() {
        this.player.dispatchAdStarted();
    }

    @Override
    public final void onVideoStarted() {
        this.player.handleVideoStarted();
        this.player.dispatchVideoStarted();
    }

    @Override
    public final void onVideoEnded() {
        this.player.dispatchVideoEnded();
    }

    @Override
    public final void onError(ErrorReason errorReason) {
        this.player.dispatchError(errorReason);
    }

    @Override
    public final void onPlaying(int position, int duration) {
        this.player.handlePlaying();
        this.player.dispatchPlaying();
    }

    @Override
    public final void onProgressChanged(int position, int duration) {
    }

    @Override
    public final void onPaused(int position) {
        // Pausing and stopping share handlePlaybackStopped, and only the dispatch call that
        // follows tells them apart.
        this.player.handlePlaybackStopped();
        this.player.dispatchPaused();
    }

    @Override
    public final void onStopped() {
        this.player.handlePlaybackStopped();
        this.player.dispatchStopped();
    }

    @Override
    public final void onBuffering(boolean buffering, int percent) {
        this.player.dispatchBuffering(buffering);
    }

    @Override
    public final void onSeekTo(int millis) {
        this.player.dispatchSeekTo(millis);
    }

    @Override
    public final void onFullscreen(boolean fullscreen) {
        this.player.handleFullscreen(fullscreen);
        this.player.dispatchFullscreen(fullscreen);
    }

    /**
     * Control visibility and release are handled inside the fragment only; no dispatch call
     * follows them, so listeners are not told.
     */
    @Override
    public final void onControlsShown() {
        this.player.handleControlsShown();
    }

    @Override
    public final void onControlsHidden() {
        this.player.handleControlsHidden();
    }

    @Override
    public final void onReleased() {
        this.player.handleReleased();
    }
}
