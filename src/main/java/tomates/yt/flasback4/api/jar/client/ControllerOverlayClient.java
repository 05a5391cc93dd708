/*
 * Receives controller overlay commands and forwards each one to the local ControllerOverlay by
 * posting a task on uiHandler. The overlay is therefore touched only on that handler's thread,
 * while callers return at once. Tasks run in posting order, so the commands keep the order in
 * which they arrived. setListener installs a ControllerListenerProxy in listener so the overlay's
 * user actions flow back to the remote service, and detach() later disables that proxy.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.Handler;
import android.view.KeyEvent;

import java.util.List;

import tomates.yt.flasback4.api.service.aidl.ControllerOverlayService;
import tomates.yt.flasback4.core.player.overlay.ControllerOverlay;
import tomates.yt.flasback4.core.player.overlay.ControllerOverlay.Style;
import tomates.yt.flasback4.core.utils.Preconditions;

public final class ControllerOverlayClient extends ControllerOverlayClientStub {
    /**
     * Every posted task reads the overlay through this field, which is why the tasks are given the
     * client and not the overlay.
     */
    final ControllerOverlay overlay;
    private final Handler uiHandler;
    /**
     * Package-visible so CreateControllerListenerTask can store the proxy it builds; it is touched
     * only from handler tasks.
     */
    ControllerListenerProxy listener;

    public ControllerOverlayClient(ControllerOverlay overlay, Handler uiHandler) {
        this.overlay = Preconditions.checkNotNull(overlay, "target cannot be null");
        this.uiHandler = Preconditions.checkNotNull(uiHandler, "uiHandler cannot be null");
    }

    public final void detach() {
        // Posting places the detach behind any setListener task already queued, so the proxy that
        // task creates is the one detached.
        uiHandler.post(() -> {
            if (this.listener != null) {
                this.listener.detach();
                this.listener = null;
            }
        });
    }

    @Override
    public final void setListener(ControllerOverlayService service) {
        this.uiHandler.post(new CreateControllerListenerTask(this, service));
    }

    @Override
    public final void setStyle(String styleName) {
        // Parsed on the caller's thread before posting, so any exception from Style.valueOf
        // reaches the caller and no task is queued.
        Style style = Style.valueOf(styleName);
        this.uiHandler.post(new SetStyleTask(this, style));
    }

    @Override
    public final void setSupportsQualityToggle(boolean enabled) {
        this.uiHandler.post(new SetQualityToggleTask(this, enabled));
    }

    @Override
    public final void setHQ(boolean enabled) {
        this.uiHandler.post(new SetHqTask(this, enabled));
    }

    @Override
    public final void setHQisHD(boolean enabled) {
        this.uiHandler.post(new SetHqIsHdTask(this, enabled));
    }

    @Override
    public final void setFullscreen(boolean enabled) {
        this.uiHandler.post(new SetFullscreenTask(this, enabled));
    }

    @Override
    public final void setShowFullscreen(boolean enabled) {
        this.uiHandler.post(new SetShowFullscreenTask(this, enabled));
    }

    @Override
    public final void setHasNext(boolean enabled) {
        this.uiHandler.post(new SetHasNextTask(this, enabled));
    }

    @Override
    public final void setHasPrevious(boolean enabled) {
        this.uiHandler.post(new SetHasPreviousTask(this, enabled));
    }

    @Override
    public final void showControls() {
        this.uiHandler.post(new ShowControlsTask(this));
    }

    @Override
    public final void hideControls() {
        this.uiHandler.post(new HideControlsTask(this));
    }

    @Override
    public final void setPlaying() {
        this.uiHandler.post(new SetPlayingTask(this));
    }

    @Override
    public final void setLoading() {
        this.uiHandler.post(new SetLoadingTask(this));
    }

    @Override
    public final void showBuffering() {
        this.uiHandler.post(new ShowBufferingTask(this));
    }

    @Override
    public final void hideBuffering() {
        this.uiHandler.post(new HideBufferingTask(this));
    }

    @Override
    public final void showMessage(String message, boolean isError) {
        this.uiHandler.post(new ShowMessageTask(this, message, isError));
    }

    @Override
    public final void setScrubbingEnabled(boolean enabled) {
        this.uiHandler.post(new SetScrubbingTask(this, enabled));
    }

    @Override
    public final void setTimes(int currentMillis, int durationMillis, int bufferedPercent) {
        // The three values reach the overlay exactly as received, with no check that current lies
        // within duration or that the percentage is within 0 to 100.
        this.uiHandler.post(new SetTimesTask(this, currentMillis, durationMillis, bufferedPercent));
    }

    @Override
    public final void showEnded() {
        this.uiHandler.post(new ShowEndedTask(this));
    }

    @Override
    public final void showError() {
        this.uiHandler.post(new ShowErrorTask(this));
    }

    @Override
    public final boolean onKeyPressed(int keyCode, KeyEvent event) {
        // The key is queued, not handled, so true is returned before the overlay sees it and says
        // nothing about whether the overlay used it.
        this.uiHandler.post(new KeyDownTask(this, keyCode, event));
        return true;
    }

    @Override
    public final boolean onKeyReleased(int keyCode, KeyEvent event) {
        this.uiHandler.post(new KeyUpTask(this, keyCode, event));
        return true;
    }

    @Override
    public final void setHasCc(boolean enabled) {
        this.uiHandler.post(new SetHasCcTask(this, enabled));
    }

    @Override
    public final void setCcEnabled(boolean enabled) {
        this.uiHandler.post(new SetCcEnabledTask(this, enabled));
    }

    /**
     * The task keeps this same list reference, so any change made to the list before the task runs
     * is what the overlay sees.
     */
    @Override
    public final void setTracks(List tracks) {
        this.uiHandler.post(new SetTracksTask(this, tracks));
    }

    @Override
    public final void setPaused() {
        // Follows the same pattern as the named tasks, written inline; the runnable reads overlay
        // from this client when it runs.
        this.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                overlay.setPaused();
            }
        });
    }
}
