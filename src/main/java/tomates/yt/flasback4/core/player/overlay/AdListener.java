package tomates.yt.flasback4.core.player.overlay;

/**
 * Told when the user taps the channel branding.
 */
public interface AdListener {
    void start();
}
