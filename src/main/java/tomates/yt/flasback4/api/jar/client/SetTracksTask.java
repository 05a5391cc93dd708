/*
 * Gives the overlay the track list on the handler thread; the list is the raw List reference that
 * setTracks received.
 */
package tomates.yt.flasback4.api.jar.client;

import java.util.List;

final class SetTracksTask implements Runnable {
    final ControllerOverlayClient client;
    final List tracks;

    SetTracksTask(ControllerOverlayClient client, List tracks) {
        this.client = client;
        this.tracks = tracks;
    }

    @Override
    public final void run() {
        this.client.overlay.setTracks(this.tracks);
    }
}
