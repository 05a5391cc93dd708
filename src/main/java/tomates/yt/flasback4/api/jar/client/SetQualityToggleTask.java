/*
 * Passes the flag from ControllerOverlayClient.setSupportsQualityToggle to the overlay on the UI
 * handler thread, telling it whether a quality toggle is supported.
 */
package tomates.yt.flasback4.api.jar.client;

final class SetQualityToggleTask implements Runnable {
    final ControllerOverlayClient client;
    final boolean enabled;

    SetQualityToggleTask(ControllerOverlayClient client, boolean enabled) {
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        this.client.overlay.setSupportsQualityToggle(this.enabled);
    }
}
