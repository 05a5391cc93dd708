/*
 * Shows a message on the overlay from the handler thread, together with the isError flag, both
 * exactly as passed to ControllerOverlayClient.showMessage.
 */
package tomates.yt.flasback4.api.jar.client;

final class ShowMessageTask implements Runnable {
    final ControllerOverlayClient client;
    final String message;
    final boolean isError;

    ShowMessageTask(ControllerOverlayClient client, String message, boolean isError) {
        this.client = client;
        this.message = message;
        this.isError = isError;
    }

    @Override
    public final void run() {
        this.client.overlay.showMessage(this.message, this.isError);
    }
}
