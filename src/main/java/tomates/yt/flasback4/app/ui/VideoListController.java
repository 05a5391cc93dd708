/*
 * Binds a GridAdapter of videos to a PagedListView and opens the watch screen for a clicked video.
 * init must run first, so the adapter is attached and clicks reach onItemAction; setVideos then
 * replaces the grid's contents and shows the list.
 */
package tomates.yt.flasback4.app.ui;

import android.app.Activity;

import java.util.List;

import tomates.yt.flasback4.app.ActionBarMenuManager;
import tomates.yt.flasback4.app.honeycomb.BaseWatchActivity;
import tomates.yt.flasback4.core.Analytics;
import tomates.yt.flasback4.core.ErrorNotifier;
import tomates.yt.flasback4.core.async.RequestSource;
import tomates.yt.flasback4.core.client.VideoStats2Client;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.ui.PagedListView;

/**
 * Shows a grid of videos in a paged list; a tapped video opens the watch screen.
 */
public final class VideoListController implements ItemActionListener {
  private final Activity activity;
  private final PagedListView list;
  private final GridAdapter grid;
  private final Analytics analytics;

  public VideoListController(Activity activity, PagedListView list, GridAdapter grid,
      RequestSource requestSource, ErrorNotifier errorNotifier,
      ActionBarMenuManager actionBarMenuManager, Analytics analytics) {
    this.activity = activity;
    this.list = list;
    this.grid = grid;
    this.analytics = analytics;
  }

  public void init() {
    list.setAdapter(grid);
    // Clicks reach onItemAction only after this call.
    grid.setClickListener(this);
  }

  /** Empties the list. */
  public void reset() {
    // Unlike setVideos, this leaves the list's shown state alone.
    grid.getItemAdapter().clear();
  }

  public void setVideos(List<Video> videos) {
    // The grid is cleared first, so the new videos replace the old ones instead of being appended;
    // an empty list leaves the grid empty but still shown.
    grid.getItemAdapter().clear();
    grid.getItemAdapter().addAll(videos);
    list.showList();
  }

  @Override
  public boolean onItemAction(int position, Object item) {
    analytics.trackEvent("VideoListClick");
    // The item is cast to Video and opened with no feature tag; every click returns true.
    activity.startActivity(BaseWatchActivity.videoIntent(activity, ((Video) item).id,
        VideoStats2Client.Feature.NO_FEATURE));
    return true;
  }
}
