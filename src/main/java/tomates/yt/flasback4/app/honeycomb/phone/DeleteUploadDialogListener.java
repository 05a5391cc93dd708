/*
 * Listens on the delete-upload confirmation dialog: only the positive button (BUTTON1) calls the
 * activity's deleteUpload, and any other button does nothing.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import android.content.DialogInterface;

final class DeleteUploadDialogListener
    implements DialogInterface.OnClickListener {
  private final MyUploadsActivity activity;

  DeleteUploadDialogListener(MyUploadsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON1) {
      activity.deleteUpload();
    }
  }
}
