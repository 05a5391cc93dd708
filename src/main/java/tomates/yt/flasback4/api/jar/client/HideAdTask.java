/*
 * Posted by AdOverlayClient.hideBranding to hide the ad target on the UI handler thread.
 */
package tomates.yt.flasback4.api.jar.client;

final class HideAdTask implements Runnable {
    final AdOverlayClient client;

    HideAdTask(AdOverlayClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        this.client.target.hide();
    }
}
