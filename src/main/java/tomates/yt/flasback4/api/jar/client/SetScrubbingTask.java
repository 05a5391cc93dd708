/*
 * Enables or disables scrubbing on the overlay from the handler thread, using the flag given to
 * ControllerOverlayClient.setScrubbingEnabled.
 */
package tomates.yt.flasback4.api.jar.client;

final class SetScrubbingTask implements Runnable {
    final ControllerOverlayClient client;
    final boolean enabled;

    SetScrubbingTask(ControllerOverlayClient client, boolean enabled) {
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        this.client.overlay.setScrubbingEnabled(this.enabled);
    }
}
