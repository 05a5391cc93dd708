/*
 * After authorization, sends the request that deletes the activity's selected playlist, addressed
 * by its editUri, and hands the outcome to the supplied callback instead of handling it here.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import tomates.yt.flasback4.core.ErrorNotifier;
import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.model.UserAuth;
import tomates.yt.flasback4.core.ui.AuthorizedCallback;

final class EditPlaylistAuthCallback
    extends AuthorizedCallback {
  private final MyPlaylistsActivity activity;
  private final AsyncCallback callback;

  EditPlaylistAuthCallback(MyPlaylistsActivity activity, ErrorNotifier notifier,
                           AsyncCallback callback) {
    super(notifier);
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public final void onAuthorized(UserAuth authToken) {
    // selectedPlaylist must be set before authorization completes, or reading its editUri fails.
    activity.gdataClient.deletePlaylist(
        activity.selectedPlaylist.editUri, authToken, callback);
  }
}
