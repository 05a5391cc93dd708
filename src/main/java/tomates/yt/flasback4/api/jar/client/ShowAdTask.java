/*
 * Posted by AdOverlayClient.showBranding to show the ad target on the UI handler thread.
 */
package tomates.yt.flasback4.api.jar.client;

final class ShowAdTask implements Runnable {
    final AdOverlayClient client;

    ShowAdTask(AdOverlayClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        this.client.target.show();
    }
}
