/*
 * Lets callers open a playlist's screen from just a Playlist; the Intent comes from
 * PlaylistActivity.intent.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import android.app.Activity;

import tomates.yt.flasback4.core.model.Playlist;

/**
 * Opens a playlist's screen.
 */
final class PlaylistNavigator {
  private final Activity activity;

  PlaylistNavigator(Activity activity) {
    this.activity = activity;
  }

  void open(Playlist playlist) {
    activity.startActivity(PlaylistActivity.intent(activity, playlist));
  }
}
