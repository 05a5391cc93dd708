/*
 * Posted by ControllerOverlayClient.showEnded to put the overlay into its ended state on the
 * handler thread.
 */
package tomates.yt.flasback4.api.jar.client;

final class ShowEndedTask implements Runnable {
    final ControllerOverlayClient client;

    ShowEndedTask(ControllerOverlayClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        this.client.overlay.showEnded();
    }
}
