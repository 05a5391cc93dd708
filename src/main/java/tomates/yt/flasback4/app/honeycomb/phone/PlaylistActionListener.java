/*
 * Handles playlist item actions: only the id given at construction opens the activity's dialog
 * 1006.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import tomates.yt.flasback4.app.ui.ItemActionListener;
import tomates.yt.flasback4.core.model.Playlist;

final class PlaylistActionListener
    implements ItemActionListener {
  private final int index;
  private final MyPlaylistsActivity activity;

  PlaylistActionListener(MyPlaylistsActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override
  public boolean onItemAction(int id, Object item) {
    final Playlist playlist = (Playlist) item;
    // Stored before the id check, so every action, handled or not, updates selectedPlaylist, which
    // the delete callbacks read later.
    activity.selectedPlaylist = playlist;
    if (id == index) {
      activity.showDialog(1006);
      return true;
    } else {
      return false;
    }
  }
}
