package tomates.yt.flasback4.core.player;

/**
 * The player's view as the UI side sees it: a listener for its size, and its overlays' visibility.
 */
public interface Player {
    void setListener(PlayerListener listener);

    void setUiVisible(boolean visible);
}
