/*
 * All target calls and every read or write of listener happen inside runnables posted to
 * uiHandler, so they run on that handler's thread in the order the binder calls arrived. The
 * constructor rejects a null target or a null handler.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.Handler;

import tomates.yt.flasback4.api.service.aidl.AdOverlayService;
import tomates.yt.flasback4.core.player.overlay.AdOverlay;
import tomates.yt.flasback4.core.utils.Preconditions;

/**
 * Receives binder calls for the ad overlay and replays each one on uiHandler; the user's actions
 * go back to the service through an AdOverlayCallbackProxy until detach().
 */
public final class AdOverlayClientController extends AdOverlayClientStub {
    final AdOverlay target;
    private final Handler uiHandler;
    /**
     * Null until setListener's runnable runs, and again after detach. It is written only on
     * uiHandler's thread.
     */
    AdOverlayCallbackProxy listener;

    public AdOverlayClientController(AdOverlay target, Handler uiHandler) {
        this.target = Preconditions.checkNotNull(target, "target cannot be null");
        this.uiHandler = Preconditions.checkNotNull(uiHandler, "uiHandler cannot be null");
    }

    /**
     * Posted rather than run at once, so a setListener posted earlier takes effect before it is
     * detached. After this, a new setListener creates a fresh proxy.
     */
    public final void detach() {
        uiHandler.post(() -> {
            if (listener != null) {
                listener.detach();
                listener = null;
            }
        });
    }

    @Override
    public final void setListener(final AdOverlayService handle) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                listener = new AdOverlayCallbackProxy(handle);
                target.setListener(listener);
            }
        });
    }

    @Override
    public final void showMessage(final String title, final boolean skippable, final boolean clickable, String detail) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                target.showAd(title, skippable, clickable);
            }
        });
    }

    @Override
    public final void setTimes(final int current, final int total) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                target.setTimes(current, total);
            }
        });
    }

    @Override
    public final void setFullscreen(final boolean fullscreen) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                target.setFullscreen(fullscreen);
            }
        });
    }

    @Override
    public final void release() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                target.hideAd();
            }
        });
    }
}
