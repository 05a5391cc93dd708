package tomates.yt.flasback4.core.player.overlay;

import android.graphics.Bitmap;

/**
 * The channel branding overlay: a watermark image in a corner of the video.
 */
public interface AdOverlayTarget extends Overlay {
    void setListener(AdListener listener);

    void show();

    void hide();

    void setWatermark(Bitmap bitmap, boolean bottomRight);
}
