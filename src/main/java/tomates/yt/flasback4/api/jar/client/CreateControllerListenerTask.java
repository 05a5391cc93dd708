package tomates.yt.flasback4.api.jar.client;

import tomates.yt.flasback4.api.service.aidl.AdEvent;

final class CreateControllerListenerTask implements Runnable {
    final ControllerOverlayClient client;
    final AdEvent listener;

    CreateControllerListenerTask(ControllerOverlayClient client, AdEvent listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Kept on the client so that ControllerOverlayClient.detach() can disconnect this proxy
        // later.
        this.client.listener = new ControllerListenerProxy(this.listener);
        this.client.overlay.setListener(this.client.listener);
    }
}
