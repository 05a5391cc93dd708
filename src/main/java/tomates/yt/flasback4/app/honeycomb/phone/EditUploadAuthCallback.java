/*
 * After authorization, sends the request that deletes the video of the activity's selected upload,
 * addressed by its editUri, and hands the outcome to the supplied callback.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import tomates.yt.flasback4.core.ErrorNotifier;
import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.model.UserAuth;
import tomates.yt.flasback4.core.ui.AuthorizedCallback;

final class EditUploadAuthCallback
    extends AuthorizedCallback {
  private final MyUploadsActivity activity;
  private final AsyncCallback callback;

  EditUploadAuthCallback(MyUploadsActivity activity, ErrorNotifier notifier,
                         AsyncCallback callback) {
    super(notifier);
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public final void onAuthorized(UserAuth authToken) {
    // selectedUpload must be set by the time authorization completes, or reading its editUri
    // fails.
    activity.gdataClient.deleteVideo(
        activity.selectedUpload.editUri, authToken, callback);
  }
}
