package tomates.yt.flasback4.core.player.overlay;

/**
 * The user's actions on an ad.
 */
public interface AdOverlayListener {
    void onSkip();

    void onClick();

    void onPlay();

    void onPause();
}
