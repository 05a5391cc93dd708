/*
 * Posted by ControllerOverlayClient.setLoading to switch the overlay into its loading state on the
 * handler thread.
 */
package tomates.yt.flasback4.api.jar.client;

final class SetLoadingTask implements Runnable {
    final ControllerOverlayClient client;

    SetLoadingTask(ControllerOverlayClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        this.client.overlay.setLoading();
    }
}
