/*
 * Lists the user's favorites feed in a paged list with a contextual menu (dialog 1004), whose
 * single item removes a favorite. Tapping a row starts the watch screen through unfavoriteIntent
 * with the video's id and edit URI. Removal first runs the user authorizer, then deletes the entry
 * through its edit URI, and RemoveFavoriteCallback receives the result wrapped in an activity
 * callback.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.YouTubeApplication;
import tomates.yt.flasback4.app.adapter.BinderListAdapter;
import tomates.yt.flasback4.app.honeycomb.BaseWatchActivity;
import tomates.yt.flasback4.app.ui.ContextualMenu;
import tomates.yt.flasback4.app.ui.ListAnalytics;
import tomates.yt.flasback4.app.ui.PagedListHelper;
import tomates.yt.flasback4.core.ErrorNotifier;
import tomates.yt.flasback4.core.adapter.ItemAdapter;
import tomates.yt.flasback4.core.async.ActivityCallback;
import tomates.yt.flasback4.core.async.UserAuthorizer;
import tomates.yt.flasback4.core.client.GDataClient;
import tomates.yt.flasback4.core.client.VideoStats2Client;
import tomates.yt.flasback4.core.model.UserAuth;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.ui.AuthorizedCallback;
import tomates.yt.flasback4.core.ui.PagedListView;

/**
 * The signed-in user's favorite videos; each can be removed from the favorites.
 */
public class MyFavoritesActivity extends YouTubeActivity {
  /**
   * Package-private, so other classes in this package can reach it.
   */
  ErrorNotifier errorNotifier;
  ItemAdapter videosAdapter;
  private GDataClient gdataClient;
  private UserAuthorizer userAuthorizer;
  private ContextualMenu contextMenu;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    YouTubeApplication application = (YouTubeApplication) getApplication();
    errorNotifier = application.getErrorNotifier();
    gdataClient = application.getGDataClient();
    userAuthorizer = application.getUserAuthorizer();

    // 1004 is the id that createDialog maps back to this menu, so both numbers must stay equal.
    contextMenu = new ContextualMenu(this, 1004);
    contextMenu.setListener(new FavoriteActionListener(this,
        contextMenu.addItem(R.string.remove_from_favorites, R.drawable.ic_contextual_delete)));
    videosAdapter = BinderListAdapter.forVideos(this, contextMenu);

    PagedListView list = new PagedListView(this, null);
    list.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Video video = (Video) parent.getItemAtPosition(position);
        startActivity(BaseWatchActivity.unfavoriteIntent(MyFavoritesActivity.this, video.id,
            video.editUri, VideoStats2Client.Feature.NO_FEATURE));
      }
    });
    setContentView(list);
    setTitle(R.string.my_favorites);
    // The helper is given the adapter and the favorites feed request; the list is filled through
    // it, not in this class.
    new PagedListHelper(this, list, videosAdapter, gdataClient.getRequester(), errorNotifier,
        true, new ListAnalytics(getAnalytics(), "MyFavorites"))
        .init(gdataClient.getRequestFactory().userFeedRequest("favorites", null));
  }

  @Override
  protected Dialog createDialog(int id) {
    return id == 1004 ? contextMenu.createDialog() : super.createDialog(id);
  }

  /**
   * Nothing is deleted until the authorizer supplies a UserAuth.
   */
  void removeFavorite(final Video video) {
    userAuthorizer.authorize(this, new AuthorizedCallback(errorNotifier) {
      @Override
      public void onAuthorized(UserAuth auth) {
        // A favorite is an entry of the favorites list, deleted through its edit URI.
        gdataClient.deletePlaylistEntry(video.editUri, auth, ActivityCallback.create(
            MyFavoritesActivity.this, new RemoveFavoriteCallback(MyFavoritesActivity.this, video)));
      }
    });
  }
}
