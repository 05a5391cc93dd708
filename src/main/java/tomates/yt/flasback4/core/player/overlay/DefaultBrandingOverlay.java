/*
 * Places a watermark bitmap in the top-right or bottom-right corner and forwards taps on it to the
 * AdListener's start. The image starts hidden, and show and hide change only the image. Only the
 * image has a click listener, so the frame around it does not handle taps.
 */
package tomates.yt.flasback4.core.player.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The channel's watermark in a corner of the video; a tap on it is passed to the listener.
 */
public class DefaultBrandingOverlay extends FrameLayout implements AdOverlayTarget,
        View.OnClickListener {

    private final ImageView watermark;
    private AdListener listener;

    public DefaultBrandingOverlay(Context context) {
        super(context);
        watermark = new ImageView(context);
        watermark.setOnClickListener(this);
        watermark.setVisibility(GONE);
        addView(watermark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        watermark.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        watermark.setVisibility(GONE);
    }

    @Override
    public void setWatermark(Bitmap bitmap, boolean bottomRight) {
        watermark.setImageBitmap(bitmap);
        ((LayoutParams) watermark.getLayoutParams()).gravity =
                (bottomRight ? Gravity.BOTTOM : Gravity.TOP) | Gravity.RIGHT;
        // The gravity was changed on the live LayoutParams object, and that alone does not trigger
        // a new layout.
        watermark.requestLayout();
    }

    @Override
    public void onClick(View view) {
        // Taps go nowhere until setListener has been given a listener.
        if (listener != null) {
            listener.start();
        }
    }
}
