package tomates.yt.flasback4.core.player.overlay;

/**
 * The live overlay: shows how far a live broadcast has played.
 */
public interface SubtitleOverlay extends Overlay {
    void setListener(OverlayListener listener);

    void updateProgress(long playbackMs, boolean isPlaying, boolean muted);

    void detach();
}
