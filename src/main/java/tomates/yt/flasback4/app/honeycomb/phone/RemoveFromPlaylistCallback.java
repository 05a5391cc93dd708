/*
 * Both starts and finishes the removal of one video from a playlist. As an authorized callback, it
 * sends the delete for the video's editUri and passes itself, wrapped by ActivityCallback for
 * hostActivity, as the result callback. Success shows a toast, removes every row with that
 * editUri, lowers the activity's videoCount and redisplays it; failure logs and reports the error.
 * Both outcomes re-enable videoListHelper.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import android.app.Activity;
import android.widget.Toast;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.core.ErrorNotifier;
import tomates.yt.flasback4.core.L;
import tomates.yt.flasback4.core.async.ActivityCallback;
import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.model.UserAuth;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.ui.AuthorizedCallback;
import tomates.yt.flasback4.core.utils.Util;

final class RemoveFromPlaylistCallback
    extends AuthorizedCallback
    implements AsyncCallback {
  /**
   * Package-visible so SameVideoPredicate can compare editUris against it.
   */
  final Video video;
  private final PlaylistActivity activity;

  public RemoveFromPlaylistCallback(PlaylistActivity activity, Video video,
                             Activity hostActivity, ErrorNotifier notifier) {
    super(notifier);
    this.activity = activity;
    this.video = video;
    this.hostActivity = hostActivity;
  }

  @Override
  public final void onAuthorized(UserAuth authToken) {
    activity.gdataClient.deletePlaylistEntry(
        video.editUri, authToken,
        ActivityCallback.create(hostActivity, this));
  }

  @Override
  public void onError(Object tag, Exception e) {
    L.error("Error deleting from playlist", e);
    errorNotifier.showError(e);
    activity.videoListHelper.setEnabled(true);
  }

  @Override
  public void onResponse(Object tag, Object result) {
    Util.showToast(
        hostActivity,
        R.string.remove_from_playlist_done,
        Toast.LENGTH_LONG);

    activity.videosAdapter.removeIf(new SameVideoPredicate(this));

    // One decrement per confirmed removal; for example, a count of 12 becomes 11.
    activity.videoCount--;
    activity.updateVideoCount(activity.videoCount);
    activity.videoListHelper.setEnabled(true);
  }

  private final Activity hostActivity;
}
