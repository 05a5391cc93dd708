/*
 * Matches upload list entries whose video has the same editUri as the activity's selectedUpload;
 * null entries, entries without a video and null editUris never match.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import tomates.yt.flasback4.app.ui.UploadEntry;
import tomates.yt.flasback4.core.utils.Predicate;

final class EditUriPredicate
    implements Predicate {
  private final MyUploadsActivity activity;

  EditUriPredicate(MyUploadsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean matches(Object o) {
    UploadEntry item = (UploadEntry) o;
    return item != null
        && item.hasVideo()
        && item.video.editUri != null
        && item.video.editUri.equals(activity.selectedUpload.editUri);
  }
}
