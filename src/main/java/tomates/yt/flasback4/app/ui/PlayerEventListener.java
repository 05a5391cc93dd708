package tomates.yt.flasback4.app.ui;

/** Events of the player's controls: shown, hidden, locked and the fullscreen button. */
public interface PlayerEventListener {
    void onShown();

    void onHidden();

    void onLockChanged(boolean locked);

    void onFullscreenChanged(boolean fullscreen);
}
