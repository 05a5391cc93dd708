/*
 * Forwards the flag from ControllerOverlayClient.setHQ to the overlay's setHQ once the UI handler
 * runs the task.
 */
package tomates.yt.flasback4.api.jar.client;

final class SetHqTask implements Runnable {
    final ControllerOverlayClient client;
    final boolean enabled;

    SetHqTask(ControllerOverlayClient client, boolean enabled) {
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        this.client.overlay.setHQ(this.enabled);
    }
}
