/*
 * Handles the outcome of removing one favorite: on success, the video fixed at construction is
 * dropped from the activity's videosAdapter and a toast confirms. An error only reaches the
 * notifier and leaves the list unchanged.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import android.widget.Toast;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.utils.Util;

final class RemoveFavoriteCallback
    implements AsyncCallback {
  private final Video video;
  private final MyFavoritesActivity activity;

  RemoveFavoriteCallback(MyFavoritesActivity activity, Video video) {
    this.activity = activity;
    this.video = video;
  }

  @Override
  public void onError(Object tag, Exception e) {
    activity.errorNotifier.showError(e);
  }

  @Override
  public void onResponse(Object tag, Object result) {
    activity.videosAdapter.remove(video);
    Util.showToast(
        activity,
        R.string.remove_favorite_done,
        Toast.LENGTH_LONG);
  }
}
