/*
 * Applies a style to the overlay on the handler thread. ControllerOverlayClient.setStyle has
 * already parsed the style from its name before posting.
 */
package tomates.yt.flasback4.api.jar.client;

import tomates.yt.flasback4.core.player.overlay.ControllerOverlay.Style;

final class SetStyleTask implements Runnable {
    final ControllerOverlayClient client;
    final Style style;

    SetStyleTask(ControllerOverlayClient client, Style style) {
        this.client = client;
        this.style = style;
    }

    @Override
    public final void run() {
        this.client.overlay.setStyle(this.style);
    }
}
