/*
 * Posted by OverlayClientController.release to detach the subtitle overlay on the UI handler's
 * thread.
 */
package tomates.yt.flasback4.api.jar.client;

final class DetachOverlayRunnable implements Runnable {
    final OverlayClientController owner;

    DetachOverlayRunnable(OverlayClientController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.target.detach();
    }
}
