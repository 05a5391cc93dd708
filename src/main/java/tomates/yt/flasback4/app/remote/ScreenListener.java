package tomates.yt.flasback4.app.remote;

/**
 * Callback interface for notifying when a {@link Screen} has been added or removed.
 */
public interface ScreenListener {

    /**
     * Callback fired when a screen has been added.
     *
     * @param screen the added screen
     */
    void onScreenAdded(Screen screen);

    /**
     * Callback fired when a screen has been removed.
     *
     * @param screen the removed screen
     */
    void onScreenRemoved(Screen screen);
}
