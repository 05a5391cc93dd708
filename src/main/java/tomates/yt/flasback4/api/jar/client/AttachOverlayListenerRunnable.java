/*
 * Runs on the controller's UI handler to wrap the given service in a fresh OverlayServiceListener,
 * store it on the controller, and register it with the controller's subtitle overlay.
 */
package tomates.yt.flasback4.api.jar.client;

import tomates.yt.flasback4.api.service.aidl.LiveOverlayService;

final class AttachOverlayListenerRunnable implements Runnable {
    final OverlayClientController owner;
    final LiveOverlayService service;

    AttachOverlayListenerRunnable(OverlayClientController owner, LiveOverlayService service) {
        this.owner = owner;
        this.service = service;
    }

    @Override
    public final void run() {
        owner.overlayListener = new OverlayServiceListener(service);

        owner.target.setListener(owner.overlayListener);
    }
}
