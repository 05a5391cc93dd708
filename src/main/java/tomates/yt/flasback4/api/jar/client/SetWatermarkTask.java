/*
 * Posted by AdOverlayClient.setBrandingImage to hand the branding bitmap and its corner flag to
 * the target's setWatermark on the UI handler thread.
 */
package tomates.yt.flasback4.api.jar.client;

import android.graphics.Bitmap;

final class SetWatermarkTask implements Runnable {
    final AdOverlayClient client;
    final Bitmap bitmap;
    final boolean bottomRight;

    SetWatermarkTask(AdOverlayClient client, Bitmap bitmap, boolean bottomRight) {
        this.client = client;
        this.bitmap = bitmap;
        this.bottomRight = bottomRight;
    }

    @Override
    public final void run() {
        this.client.target.setWatermark(this.bitmap, this.bottomRight);
    }
}
