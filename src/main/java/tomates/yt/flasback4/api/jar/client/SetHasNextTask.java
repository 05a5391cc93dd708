/*
 * Tells the overlay on the handler thread whether a next item exists, using the flag given to
 * setHasNext.
 */
package tomates.yt.flasback4.api.jar.client;

final class SetHasNextTask implements Runnable {
    final ControllerOverlayClient client;
    final boolean enabled;

    SetHasNextTask(ControllerOverlayClient client, boolean enabled) {
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        this.client.overlay.setHasNext(this.enabled);
    }
}
