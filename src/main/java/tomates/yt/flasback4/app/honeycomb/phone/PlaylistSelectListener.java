/*
 * Forwards a playlist selection to the activity's playlistNavigator to open it; nothing is checked
 * or tracked here.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import tomates.yt.flasback4.app.ui.OnPlaylistSelectedListener;
import tomates.yt.flasback4.core.model.Playlist;

final class PlaylistSelectListener
    implements OnPlaylistSelectedListener {
  private final MyPlaylistsActivity activity;

  PlaylistSelectListener(MyPlaylistsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPlaylistSelected(Playlist playlist) {
    activity.playlistNavigator.open(playlist);
  }
}
