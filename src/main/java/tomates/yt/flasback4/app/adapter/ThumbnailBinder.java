/*
 * Fills a row's thumbnail from the Video's high-quality thumbnail URI. It tags the ImageView with
 * that URI, optionally clears the old image, then asks the client provider for the image through
 * an activity-bound callback. A loaded bitmap is applied only while the view's tag still holds the
 * same URI, so a recycled row never shows a late image for another video.
 */
package tomates.yt.flasback4.app.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.core.async.ActivityCallback;
import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.client.ClientProvider;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.utils.NetworkChecker;

/**
 * Loads a row's thumbnail through the image loader while the network is up.
 */
public final class ThumbnailBinder implements Binder {
  private final Activity activity;
  private final ClientProvider clientProvider;
  private final NetworkChecker networkChecker;
  /**
   * When false, bind clears the image before any load, so a recycled row stays blank until its own
   * bitmap arrives.
   */
  private final boolean keepOld;

  private ThumbnailBinder(Activity activity, ClientProvider clientProvider,
      NetworkChecker networkChecker, boolean keepOld) {
    this.activity = activity;
    this.clientProvider = clientProvider;
    this.networkChecker = networkChecker;
    this.keepOld = keepOld;
  }

  /**
   * With keepOld set, a recycled row keeps its old image until the new one arrives.
   */
  public static ThumbnailBinder create(Activity activity, ClientProvider clientProvider,
      NetworkChecker networkChecker, boolean keepOld) {
    return new ThumbnailBinder(activity, clientProvider, networkChecker, keepOld);
  }

  @Override
  public void bind(View view, Object item) {
    final ImageView image = (ImageView) view.findViewById(R.id.thumbnail);
    final Uri uri = ((Video) item).hqThumbnailUri;
    // The tag is set before the early return, so a row with no URI or no network still cancels the
    // display of a pending load. For example, a row rebound from video A to a video without a
    // thumbnail gets tag null, and A's late bitmap then fails the equals check.
    image.setTag(uri);
    if (!keepOld) {
      image.setImageDrawable(null);
    }
    // No request is made without a URI or while offline; the image then stays empty, or keeps its
    // old bitmap when keepOld is set.
    if (uri == null || !networkChecker.isConnected()) {
      return;
    }
    clientProvider.loadImage(uri, ActivityCallback.create(activity, new AsyncCallback() {
      @Override
      public void onError(Object request, Exception e) {
      }

      @Override
      public void onResponse(Object request, Object bitmap) {
        // The row may have been recycled for another video meanwhile.
        if (uri.equals(image.getTag())) {
          image.setImageBitmap((Bitmap) bitmap);
        }
      }
    }));
  }
}
