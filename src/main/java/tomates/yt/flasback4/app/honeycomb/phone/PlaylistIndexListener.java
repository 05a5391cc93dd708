/*
 * Paged list helper for a playlist screen that keeps the PlaylistActivity's video count in step
 * with the index that the base helper reports.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import android.app.Activity;

import tomates.yt.flasback4.app.ui.ListAnalytics;
import tomates.yt.flasback4.app.ui.PagedListHelper;
import tomates.yt.flasback4.core.ErrorNotifier;
import tomates.yt.flasback4.core.adapter.ItemAdapter;
import tomates.yt.flasback4.core.async.RequestSource;
import tomates.yt.flasback4.core.ui.PagedView;

final class PlaylistIndexListener
    extends PagedListHelper {
  private final PlaylistActivity activity;

  PlaylistIndexListener(
      PlaylistActivity activity, Activity hostActivity, PagedView layout,
      ItemAdapter adapter, RequestSource source, ErrorNotifier notifier,
      boolean authenticated, ListAnalytics analytics) {
    super(hostActivity, layout, adapter, source, notifier, true, analytics);
    this.activity = activity;
  }

  @Override
  protected final void onIndexChanged(int index) {
    // The reported index becomes the stored count, then the display is refreshed from it;
    // RemoveFromPlaylistCallback decrements this same field.
    activity.videoCount = index;
    activity.updateVideoCount(activity.videoCount);
  }
}
