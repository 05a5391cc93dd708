/*
 * Carries the fullscreen flag from ControllerOverlayClient.setFullscreen to the overlay, where it
 * is applied when the UI handler runs the task.
 */
package tomates.yt.flasback4.api.jar.client;

final class SetFullscreenTask implements Runnable {
    final ControllerOverlayClient client;
    final boolean enabled;

    SetFullscreenTask(ControllerOverlayClient client, boolean enabled) {
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        this.client.overlay.setFullscreen(this.enabled);
    }
}
