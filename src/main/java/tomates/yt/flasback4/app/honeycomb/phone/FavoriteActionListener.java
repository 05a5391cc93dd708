/*
 * Handles item actions on the favorites list: only the action whose id equals the index given at
 * construction unfavorites the video, and it tracks an Unfavorite event first.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import tomates.yt.flasback4.app.ui.ItemActionListener;
import tomates.yt.flasback4.core.model.Video;

final class FavoriteActionListener
    implements ItemActionListener {
  private final int index;
  private final MyFavoritesActivity activity;

  FavoriteActionListener(MyFavoritesActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override
  public boolean onItemAction(int id, Object item) {
    final Video video = (Video) item;
    if (id == index) {
      activity.getAnalytics().trackEvent("Unfavorite");
      activity.removeFavorite(video);
      return true;
    } else {
      // False reports the action as not handled here.
      return false;
    }
  }
}
