/*
 * Posted by ControllerOverlayClient.showControls so the overlay shows its controls on the UI
 * handler thread.
 */
package tomates.yt.flasback4.api.jar.client;

final class ShowControlsTask implements Runnable {
    final ControllerOverlayClient client;

    ShowControlsTask(ControllerOverlayClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        this.client.overlay.showControls();
    }
}
