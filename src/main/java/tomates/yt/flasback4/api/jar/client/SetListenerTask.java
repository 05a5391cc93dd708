/*
 * Runs on the UI handler for AdOverlayClient.setListener. It wraps the branding service in an
 * AdListenerProxy, keeps that proxy on the client for detach(), and registers it with the target.
 */
package tomates.yt.flasback4.api.jar.client;

import tomates.yt.flasback4.api.service.aidl.BrandingOverlayService;

final class SetListenerTask implements Runnable {
    final AdOverlayClient client;
    final BrandingOverlayService listener;

    SetListenerTask(AdOverlayClient client, BrandingOverlayService listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.client.listener = new AdListenerProxy(this.listener);
        this.client.target.setListener(this.client.listener);
    }
}
