/*
 * Reports the outcome of an upload deletion to MyUploadsActivity: rows matched by
 * selectedUploadMatcher are removed from the uploads adapter and a toast confirms.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import android.widget.Toast;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.utils.Util;

final class DeleteUploadCallback
    implements AsyncCallback {
  private final MyUploadsActivity activity;

  DeleteUploadCallback(MyUploadsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Object tag, Exception e) {
    // An error whose message is exactly "Not Found" is handled as a completed deletion, with the
    // same toast and row removal; any other error goes to the notifier.
    if ("Not Found".equals(e.getMessage())) {
      Util.showToast(
          activity,
          R.string.delete_upload_done,
          Toast.LENGTH_LONG);
      activity.uploadsAdapter.removeIf(activity.selectedUploadMatcher);
    } else {
      activity.errorNotifier.showError(e);
    }
  }

  @Override
  public void onResponse(Object tag, Object result) {
    activity.uploadsAdapter.removeIf(activity.selectedUploadMatcher);
    Util.showToast(
        activity,
        R.string.delete_upload_done,
        Toast.LENGTH_LONG);
  }
}
