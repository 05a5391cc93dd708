/*
 * Every call becomes a Runnable on uiHandler that acts on target. setSubtitles alone is delayed,
 * by the value setDelay last stored. clear and hide are posted without delay, so they can run
 * before a setSubtitles posted earlier with a positive delay.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.Handler;
import android.view.View;

import java.util.List;

import tomates.yt.flasback4.core.model.SubtitleWindowSnapshot;
import tomates.yt.flasback4.core.player.overlay.SubtitlesOverlay;
import tomates.yt.flasback4.core.utils.Preconditions;

/** Receives binder calls for the subtitles overlay and replays each one on uiHandler. */
public final class SubtitlesClientController extends SubtitlesOverlayClientStub {
    final SubtitlesOverlay target;
    private final Handler uiHandler;
    /**
     * Milliseconds for Handler.postDelayed, and 0 until setDelay runs. It is read when
     * setSubtitles posts, so a later change does not affect calls already posted.
     */
    private int delay;

    public SubtitlesClientController(SubtitlesOverlay target, Handler uiHandler) {
        this.target = Preconditions.checkNotNull(target, "target cannot be null");
        this.uiHandler = Preconditions.checkNotNull(uiHandler, "uiHandler cannot be null");
    }

    /** Shows the overlay with the given windows, after the delay set by setDelay. */
    @Override
    public final void setSubtitles(final List<SubtitleWindowSnapshot> subtitles) {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Visibility is set before the windows, so a view that hide made GONE is shown
                // again by the next setSubtitles.
                target.getView().setVisibility(View.VISIBLE);
                target.setSubtitles(subtitles);
            }
        }, delay);
    }

    @Override
    public final void clear() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                target.clear();
            }
        });
    }

    @Override
    public final void hide() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                target.getView().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public final void setDelay(int delay) {
        this.delay = delay;
    }
}
