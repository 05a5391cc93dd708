/*
 * Receives overlay calls through the LiveOverlayClientStub binder and re-posts each one as a task
 * on uiHandler. As a result, the SubtitleOverlay and the overlayListener field are used only from
 * tasks on that handler's thread, in the order the calls arrive. setCallback installs a listener
 * over the remote service, updateProgress forwards playback state, and release detaches the
 * overlay.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.Handler;

import tomates.yt.flasback4.api.service.aidl.LiveOverlayService;
import tomates.yt.flasback4.core.player.overlay.SubtitleOverlay;
import tomates.yt.flasback4.core.utils.Preconditions;

public final class OverlayClientController extends LiveOverlayClientStub {

    /**
     * Package-private so AttachOverlayListenerRunnable can replace it; null until the first
     * setCallback task runs, and null again after a detach task.
     */
    OverlayServiceListener overlayListener;

    final SubtitleOverlay target;

    private final Handler uiHandler;

    public OverlayClientController(SubtitleOverlay target, Handler uiHandler) {
        this.target = Preconditions.checkNotNull(target, "target cannot be null");
        this.uiHandler = Preconditions.checkNotNull(uiHandler, "uiHandler cannot be null");
    }


    /**
     * Posted to uiHandler after any setCallback task, so it releases that task's listener. Once
     * released, the old listener ignores show().
     */
    public final void detach() {
        uiHandler.post(() -> {
            if (overlayListener != null) {
                overlayListener.release();
                overlayListener = null;
            }
        });
    }

    @Override
    public final void setCallback(LiveOverlayService overlayService) {
        uiHandler.post(new AttachOverlayListenerRunnable(this, overlayService));
    }

    @Override
    public final void updateProgress(long playbackMs, boolean isPlaying, boolean muted) {
        uiHandler.post(new OverlayStateRunnable(this, playbackMs, isPlaying, muted));
    }

    @Override
    public final void release() {
        // Unlike detach, this leaves overlayListener in place and only detaches the overlay
        // itself.
        uiHandler.post(new DetachOverlayRunnable(this));
    }
}
