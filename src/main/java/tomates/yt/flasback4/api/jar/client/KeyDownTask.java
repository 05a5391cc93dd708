/*
 * Delivers a key press to the overlay's onKeyDown on the handler thread, using the key code and
 * KeyEvent captured when ControllerOverlayClient.onKeyPressed was called.
 */
package tomates.yt.flasback4.api.jar.client;

import android.view.KeyEvent;

final class KeyDownTask implements Runnable {
    final ControllerOverlayClient client;
    final int keyCode;
    final KeyEvent event;

    KeyDownTask(ControllerOverlayClient client, int keyCode, KeyEvent event) {
        this.client = client;
        this.keyCode = keyCode;
        this.event = event;
    }

    @Override
    public final void run() {
        this.client.overlay.onKeyDown(this.keyCode, this.event);
    }
}
