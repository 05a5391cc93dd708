/*
 * Reports the outcome of a playlist deletion to MyPlaylistsActivity: an error goes to its
 * notifier, while success drops its selectedPlaylist from the adapter and shows a toast.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import android.widget.Toast;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.utils.Util;

final class DeletePlaylistCallback
    implements AsyncCallback {
  private final MyPlaylistsActivity activity;

  DeletePlaylistCallback(MyPlaylistsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Object tag, Exception e) {
    activity.errorNotifier.showError(e);
  }

  @Override
  public void onResponse(Object tag, Object result) {
    // selectedPlaylist is read when the reply arrives, so it must still name the deleted playlist.
    activity.playlistsAdapter.remove(activity.selectedPlaylist);
    Util.showToast(
        activity,
        R.string.delete_playlist_done,
        Toast.LENGTH_LONG);
  }
}
