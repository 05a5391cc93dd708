/*
 * Tells the overlay on the handler thread whether captions are available, as passed to
 * ControllerOverlayClient.setHasCc.
 */
package tomates.yt.flasback4.api.jar.client;

final class SetHasCcTask implements Runnable {
    final ControllerOverlayClient client;
    final boolean enabled;

    SetHasCcTask(ControllerOverlayClient client, boolean enabled) {
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        this.client.overlay.setHasCc(this.enabled);
    }
}
