/*
 * Lists the videos a search query returns. The query comes from the launching Intent's
 * SearchManager.QUERY extra; it is shown in the heading and feeds a search request that a
 * PagedListHelper pages into a video adapter. Rows carry a long-press menu with one
 * add-to-favorites item, whose actions go to ResultsItemClickListener. Tapping a row opens the
 * watch screen for that video, and the close button goes to ResultsCloseListener.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import android.app.Dialog;
import android.app.SearchManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.YouTubeApplication;
import tomates.yt.flasback4.app.adapter.BinderListAdapter;
import tomates.yt.flasback4.app.honeycomb.BaseWatchActivity;
import tomates.yt.flasback4.app.honeycomb.ui.CloseListener;
import tomates.yt.flasback4.app.ui.ContextualMenu;
import tomates.yt.flasback4.app.ui.ListAnalytics;
import tomates.yt.flasback4.app.ui.PagedListHelper;
import tomates.yt.flasback4.core.ErrorNotifier;
import tomates.yt.flasback4.core.async.GDataRequestFactory;
import tomates.yt.flasback4.core.client.GDataClient;
import tomates.yt.flasback4.core.client.VideoStats2Client;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.ui.PagedListView;

/**
 * The videos found for a search query; a result's action works once the user is signed in.
 */
public class ResultsActivity extends YouTubeActivity {
  GDataClient gdataClient;
  ErrorNotifier errorNotifier;
  private ContextualMenu contextMenu;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    YouTubeApplication application = (YouTubeApplication) getApplication();
    errorNotifier = application.getErrorNotifier();
    gdataClient = application.getGDataClient();
    // The query is used unchanged, both for the heading and for the search request.
    String query = getIntent().getStringExtra(SearchManager.QUERY);

    contextMenu = new ContextualMenu(this, 1004);
    contextMenu.addItem(R.string.results_add_favorite, R.drawable.ic_contextual_favorite);
    contextMenu.setListener(new ResultsItemClickListener(this));
    BinderListAdapter resultsAdapter = BinderListAdapter.forVideos(this, contextMenu);

    setContentView(R.layout.results_activity);
    ((TextView) findViewById(R.id.results_title)).setText(getString(R.string.results_for, query));
    // Close clicks reach only onClose; nothing here calls the listener's onDismiss.
    final CloseListener closeListener = new ResultsCloseListener(this);
    findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        closeListener.onClose();
      }
    });
    PagedListView list = (PagedListView) findViewById(R.id.list_view);
    list.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's adapter item is cast to Video, and only its id goes to the watch screen, with
        // no feature tag for stats.
        startActivity(BaseWatchActivity.videoIntent(ResultsActivity.this,
            ((Video) parent.getItemAtPosition(position)).id,
            VideoStats2Client.Feature.NO_FEATURE));
      }
    });
    // The helper is not kept in a field; it is created, given the list and adapter, and started at
    // once with an all-time search.
    new PagedListHelper(this, list, resultsAdapter, gdataClient.getSearchRequester(),
        errorNotifier, false, new ListAnalytics(getAnalytics(), "Results"))
        .init(gdataClient.getRequestFactory().searchVideos(query,
            GDataRequestFactory.TimeFilter.ALL_TIME));
  }

  @Override
  protected Dialog createDialog(int id) {
    // Same rule as the playlist screen: id 1004 yields the context menu's dialog, and other ids go
    // to the base class.
    return id == 1004 ? contextMenu.createDialog() : super.createDialog(id);
  }
}
