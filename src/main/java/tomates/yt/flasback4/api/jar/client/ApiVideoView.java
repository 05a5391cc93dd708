package tomates.yt.flasback4.api.jar.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import tomates.yt.flasback4.core.player.overlay.Overlay;

/**
 * The thumbnail shown over the video view until the video plays. Binder calls are replayed on
 * uiHandler; the image itself is the childView that the player view stacks over its surface.
 */
public final class ApiVideoView extends ThumbnailOverlayClientStub implements Overlay {
    final ImageView childView;
    private final Handler uiHandler;

    public ApiVideoView(Context context, Handler uiHandler) {
        this.childView = new ImageView(context);
        this.childView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.childView.setVisibility(View.GONE);
        this.uiHandler = uiHandler;
    }

    @Override
    public final View getView() {
        return childView;
    }

    @Override
    public final void show() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                childView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public final void hide() {
        uiHandler.post(new HideViewTask(this));
    }

    @Override
    public final void clear() {
        setThumbnail(null);
    }

    @Override
    public final void setThumbnail(final Bitmap bitmap) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                childView.setImageBitmap(bitmap);
            }
        });
    }
}
