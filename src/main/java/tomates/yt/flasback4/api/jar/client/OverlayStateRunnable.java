/*
 * Carries one playback snapshot (position in milliseconds, playing flag and mute flag) captured
 * when posted, and applies it to the subtitle overlay on the UI handler's thread.
 */
package tomates.yt.flasback4.api.jar.client;

final class OverlayStateRunnable implements Runnable {
    final OverlayClientController owner;
    final long playbackMs;
    final boolean isPlaying;
    final boolean muted;

    OverlayStateRunnable(OverlayClientController owner, long playbackMs, boolean isPlaying, boolean muted) {
        this.owner = owner;
        this.playbackMs = playbackMs;
        this.isPlaying = isPlaying;
        this.muted = muted;
    }

    @Override
    public final void run() {
        owner.target.updateProgress(playbackMs, isPlaying, muted);
    }
}
