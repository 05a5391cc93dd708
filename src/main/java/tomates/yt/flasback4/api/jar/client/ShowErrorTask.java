/*
 * Posted by ControllerOverlayClient.showError to put the overlay into its error state on the
 * handler thread.
 */
package tomates.yt.flasback4.api.jar.client;

final class ShowErrorTask implements Runnable {
    final ControllerOverlayClient client;

    ShowErrorTask(ControllerOverlayClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        this.client.overlay.showError();
    }
}
