/*
 * Posted by ControllerOverlayClient.hideControls so the overlay hides its controls on the UI
 * handler thread.
 */
package tomates.yt.flasback4.api.jar.client;

final class HideControlsTask implements Runnable {
    final ControllerOverlayClient client;

    HideControlsTask(ControllerOverlayClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        this.client.overlay.hideControls();
    }
}
