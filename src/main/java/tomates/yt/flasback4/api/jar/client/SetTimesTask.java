/*
 * Hands the playback position, the duration and the buffered percentage to the overlay on the
 * handler thread in a single call, so all three update together.
 */
package tomates.yt.flasback4.api.jar.client;

final class SetTimesTask implements Runnable {
    final ControllerOverlayClient client;
    final int currentMillis;
    final int durationMillis;
    /**
     * Named as a percentage, but stored and passed on without clamping.
     */
    final int bufferedPercent;

    SetTimesTask(ControllerOverlayClient client, int currentMillis, int durationMillis, int bufferedPercent) {
        this.client = client;
        this.currentMillis = currentMillis;
        this.durationMillis = durationMillis;
        this.bufferedPercent = bufferedPercent;
    }

    @Override
    public final void run() {
        this.client.overlay.setTimes(this.currentMillis, this.durationMillis, this.bufferedPercent);
    }
}
