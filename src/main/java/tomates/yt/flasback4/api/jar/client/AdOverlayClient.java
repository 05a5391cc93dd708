/*
 * Receives branding overlay commands and replays each on uiHandler's thread by posting a small
 * task, so the AdOverlayTarget is touched only from that thread. Posts run in the order they were
 * made. setListener wraps the remote callback in an AdListenerProxy held in listener, which
 * detach() later disables.
 */
package tomates.yt.flasback4.api.jar.client;

import android.graphics.Bitmap;
import android.os.Handler;

import tomates.yt.flasback4.api.service.aidl.BrandingOverlayService;
import tomates.yt.flasback4.core.player.overlay.AdOverlayTarget;
import tomates.yt.flasback4.core.utils.Preconditions;

public final class AdOverlayClient extends BrandingOverlayClientStub {
    final AdOverlayTarget target;
    private final Handler uiHandler;
    /**
     * Written and cleared only inside posted tasks, so it changes on the handler thread alone; it
     * stays null until the first SetListenerTask runs.
     */
    AdListenerProxy listener;

    public AdOverlayClient(AdOverlayTarget target, Handler uiHandler) {
        this.target = Preconditions.checkNotNull(target, "target cannot be null");
        this.uiHandler = Preconditions.checkNotNull(uiHandler, "uiHandler cannot be null");
    }

    public final void detach() {
        // Posted rather than run directly, so it queues behind any pending SetListenerTask and
        // disables the proxy that task installs.
        uiHandler.post(() -> {
            if (this.listener != null) {
                this.listener.detach();
                this.listener = null;
            }
        });
    }

    @Override
    public final void setListener(BrandingOverlayService callback) {
        this.uiHandler.post(new SetListenerTask(this, callback));
    }

    @Override
    public final void setBrandingImage(Bitmap bitmap, boolean bottomRight) {
        this.uiHandler.post(new SetWatermarkTask(this, bitmap, bottomRight));
    }

    @Override
    public final void showBranding() {
        this.uiHandler.post(new ShowAdTask(this));
    }

    @Override
    public final void hideBranding() {
        this.uiHandler.post(new HideAdTask(this));
    }
}
