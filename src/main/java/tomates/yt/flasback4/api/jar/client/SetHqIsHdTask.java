/*
 * Forwards the flag from ControllerOverlayClient.setHQisHD to the overlay's setHQisHD when the UI
 * handler runs it.
 */
package tomates.yt.flasback4.api.jar.client;

final class SetHqIsHdTask implements Runnable {
    final ControllerOverlayClient client;
    final boolean enabled;

    SetHqIsHdTask(ControllerOverlayClient client, boolean enabled) {
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        this.client.overlay.setHQisHD(this.enabled);
    }
}
