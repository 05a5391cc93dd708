package tomates.yt.flasback4.core.player.overlay;

import tomates.yt.flasback4.core.model.SubtitleTrack;

/**
 * What the controls report: the user's play, pause and seek, and the controls' own state.
 */
public interface ControllerOverlayListener {
    void start();

    void pause();

    void resume();

    void seekTo(int position);

    void show();

    void hide();

    void showBuffering();

    void hideBuffering();

    void showEnded();

    void showError();

    void setEnabled(boolean enabled);

    void hideCc();

    void showCc();

    void selectSubtitleTrack(SubtitleTrack track);

    void release();
}
