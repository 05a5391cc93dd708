/*
 * Runs on the UI handler to wrap the remote ControllerOverlayService in a ControllerListenerProxy
 * and register that proxy with the overlay.
 */
package tomates.yt.flasback4.api.jar.client;

import tomates.yt.flasback4.api.service.aidl.ControllerOverlayService;

final class CreateControllerListenerTask implements Runnable {
    final ControllerOverlayClient client;
    final ControllerOverlayService listener;

    CreateControllerListenerTask(ControllerOverlayClient client, ControllerOverlayService listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Stored on the client first so that a later detach() can find and disable this proxy.
        this.client.listener = new ControllerListenerProxy(this.listener);
        this.client.overlay.setListener(this.client.listener);
    }
}
