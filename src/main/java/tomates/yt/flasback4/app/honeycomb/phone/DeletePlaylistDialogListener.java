/*
 * Listens on the delete-playlist confirmation dialog: only the positive button (BUTTON1) calls the
 * activity's deletePlaylist, and any other button does nothing.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import android.content.DialogInterface;

final class DeletePlaylistDialogListener
    implements DialogInterface.OnClickListener {
  private final MyPlaylistsActivity activity;

  DeletePlaylistDialogListener(MyPlaylistsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON1) {
      activity.deletePlaylist();
    }
  }
}
