/*
 * Posted by ControllerOverlayClient.hideBuffering to clear the overlay's buffering indicator from
 * the handler thread.
 */
package tomates.yt.flasback4.api.jar.client;

final class HideBufferingTask implements Runnable {
    final ControllerOverlayClient client;

    HideBufferingTask(ControllerOverlayClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        this.client.overlay.hideBuffering();
    }
}
