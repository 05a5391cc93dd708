/*
 * Declares what a playback-controls layer must take: state changes such as playing, paused,
 * loading, ended and error, time updates, fullscreen and next/previous availability, caption and
 * quality options, and key events. The user's actions go back out through the listener.
 */
package tomates.yt.flasback4.core.player.overlay;

import android.view.KeyEvent;

import java.util.List;

/**
 * The playback controls over the video.
 */
public interface ControllerOverlay extends Overlay {

    enum Style {
        EMBEDDED,
        REMOTE
    }

    void setListener(ControllerOverlayListener listener);

    void setStyle(Style style);

    void setSupportsQualityToggle(boolean supports);

    void setHQ(boolean hq);

    void setHQisHD(boolean hd);

    void setFullscreen(boolean fullscreen);

    void setShowFullscreen(boolean show);

    void setHasNext(boolean hasNext);

    void setHasPrevious(boolean hasPrevious);

    void showControls();

    void hideControls();

    void setPlaying();

    void setPaused();

    void setLoading();

    void showBuffering();

    void hideBuffering();

    void showMessage(String message, boolean isError);

    void setScrubbingEnabled(boolean enabled);

    /**
     * In DefaultControllerOverlay the buffered percent is scaled by the duration for the time bar,
     * so 50 percent of 200000 ms marks 100000 ms.
     */
    void setTimes(int currentMillis, int durationMillis, int bufferedPercent);

    void showEnded();

    void showError();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    void setHasCc(boolean hasCc);

    void setCcEnabled(boolean enabled);

    void setTracks(List tracks);
}
