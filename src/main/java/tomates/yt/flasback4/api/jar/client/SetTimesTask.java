package tomates.yt.flasback4.api.jar.client;

/**
 * Passes the three values to setTimes unchanged and in the order they were received.
 */
final class SetTimesTask implements Runnable {
    final ControllerOverlayClient client;
    final int first;
    final int second;
    final int third;

    SetTimesTask(ControllerOverlayClient client, int first, int second, int third) {
        this.client = client;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        this.client.overlay.setTimes(this.first, this.second, this.third);
    }
}
