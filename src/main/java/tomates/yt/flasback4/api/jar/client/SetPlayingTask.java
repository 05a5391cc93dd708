/*
 * Posted by ControllerOverlayClient.setPlaying to switch the overlay into its playing state on the
 * handler thread.
 */
package tomates.yt.flasback4.api.jar.client;

final class SetPlayingTask implements Runnable {
    final ControllerOverlayClient client;

    SetPlayingTask(ControllerOverlayClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        this.client.overlay.setPlaying();
    }
}
