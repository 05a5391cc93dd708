/*
 * Once the base authorization callback reports a signed-in user, records a CreatePlaylist
 * analytics event and then opens the activity's dialog 1005; the token passed in is not used.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import tomates.yt.flasback4.core.ErrorNotifier;
import tomates.yt.flasback4.core.model.UserAuth;
import tomates.yt.flasback4.core.ui.AuthorizedCallback;

final class CreatePlaylistAuthCallback
    extends AuthorizedCallback {
  private final MyPlaylistsActivity activity;

  CreatePlaylistAuthCallback(MyPlaylistsActivity activity, ErrorNotifier notifier) {
    super(notifier);
    this.activity = activity;
  }

  @Override
  public final void onAuthorized(UserAuth authToken) {
    activity.getAnalytics().trackEvent("CreatePlaylist");
    activity.showDialog(1005);
  }
}
