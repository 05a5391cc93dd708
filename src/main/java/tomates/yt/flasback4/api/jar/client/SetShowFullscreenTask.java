/*
 * Passes the flag from ControllerOverlayClient.setShowFullscreen to the overlay's
 * setShowFullscreen when the UI handler runs this task.
 */
package tomates.yt.flasback4.api.jar.client;

final class SetShowFullscreenTask implements Runnable {
    final ControllerOverlayClient client;
    final boolean enabled;

    SetShowFullscreenTask(ControllerOverlayClient client, boolean enabled) {
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        this.client.overlay.setShowFullscreen(this.enabled);
    }
}
