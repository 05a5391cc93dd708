package tomates.yt.flasback4.core.player.overlay;

/**
 * Told when the live overlay shows itself.
 */
public interface OverlayListener {
    void show();
}
