/*
 * Posted by ControllerOverlayClient.showBuffering to show the overlay's buffering indicator on the
 * handler thread.
 */
package tomates.yt.flasback4.api.jar.client;

final class ShowBufferingTask implements Runnable {
    final ControllerOverlayClient client;

    ShowBufferingTask(ControllerOverlayClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        this.client.overlay.showBuffering();
    }
}
