/*
 * Callbacks for each stage a player goes through, from buffering to release.
 */
package tomates.yt.flasback4.app.ui;

/** The player's playback states. */
public interface PlaybackListener {
    void onBuffering();

    void onPlaying();

    void onPaused();

    void onEnded();

    void onReleased();
}
