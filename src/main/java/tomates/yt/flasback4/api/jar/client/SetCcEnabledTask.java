/*
 * Applies ControllerOverlayClient.setCcEnabled on the handler thread, passing the captions on or
 * off flag to the overlay unchanged.
 */
package tomates.yt.flasback4.api.jar.client;

final class SetCcEnabledTask implements Runnable {
    final ControllerOverlayClient client;
    final boolean enabled;

    SetCcEnabledTask(ControllerOverlayClient client, boolean enabled) {
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        this.client.overlay.setCcEnabled(this.enabled);
    }
}
