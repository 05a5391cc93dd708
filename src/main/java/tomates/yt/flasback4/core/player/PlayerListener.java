package tomates.yt.flasback4.core.player;

/**
 * Told by a Player when its view changes size, so the side that renders into it can follow.
 */
public interface PlayerListener {
    void onSizeChanged(int width, int height);
}
