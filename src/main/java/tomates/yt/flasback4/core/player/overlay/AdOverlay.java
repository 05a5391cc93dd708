package tomates.yt.flasback4.core.player.overlay;

/**
 * Shown over an ad while it plays: its message, its time and a way to skip or open it.
 */
public interface AdOverlay extends Overlay {
    void setListener(AdOverlayListener listener);

    /** Shows the ad's title; skippable adds a skip button, clickable makes a tap open the ad. */
    void showAd(String title, boolean skippable, boolean clickable);

    void hideAd();

    void setFullscreen(boolean fullscreen);

    void setTimes(int currentMillis, int durationMillis);
}
