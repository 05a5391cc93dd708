/*
 * Tells the overlay on the handler thread whether a previous item exists, using the flag given to
 * setHasPrevious.
 */
package tomates.yt.flasback4.api.jar.client;

final class SetHasPreviousTask implements Runnable {
    final ControllerOverlayClient client;
    final boolean enabled;

    SetHasPreviousTask(ControllerOverlayClient client, boolean enabled) {
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        this.client.overlay.setHasPrevious(this.enabled);
    }
}
