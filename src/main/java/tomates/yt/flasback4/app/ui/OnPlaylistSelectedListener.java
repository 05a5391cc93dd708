/*
 * Receives the Playlist picked, through its single method.
 */
package tomates.yt.flasback4.app.ui;

import tomates.yt.flasback4.core.model.Playlist;

public interface OnPlaylistSelectedListener {
  void onPlaylistSelected(Playlist playlist);
}
