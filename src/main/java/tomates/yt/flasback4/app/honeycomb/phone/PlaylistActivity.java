/*
 * Shows the videos of one playlist, named by a content URI and a title that intent() packs into
 * the launching Intent and onCreate reads back. onCreate takes the shared services from the
 * application, builds a long-press menu whose single remove action disables the list and then runs
 * a RemoveFromPlaylistCallback through the user authorizer, and binds a paged list to a playlist
 * request. Tapping a row opens the watch screen on the playlist at that row's position. The menu's
 * dialog is built through createDialog under id 1004, the id the ContextualMenu is created with.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.YouTubeApplication;
import tomates.yt.flasback4.app.adapter.BinderListAdapter;
import tomates.yt.flasback4.app.honeycomb.BaseWatchActivity;
import tomates.yt.flasback4.app.ui.ContextualMenu;
import tomates.yt.flasback4.app.ui.ItemActionListener;
import tomates.yt.flasback4.app.ui.ListAnalytics;
import tomates.yt.flasback4.app.ui.PagedListHelper;
import tomates.yt.flasback4.core.ErrorNotifier;
import tomates.yt.flasback4.core.adapter.ItemAdapter;
import tomates.yt.flasback4.core.async.UserAuthorizer;
import tomates.yt.flasback4.core.client.GDataClient;
import tomates.yt.flasback4.core.client.VideoStats2Client;
import tomates.yt.flasback4.core.model.Playlist;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.ui.PagedListView;

/**
 * One of the user's playlists with its video count; a video can be removed from it.
 */
public class PlaylistActivity extends YouTubeActivity {
  /**
   * Key under which the playlist's content URI travels in the Intent; onCreate reads it back with
   * getParcelableExtra.
   */
  private static final String EXTRA_PLAYLIST_URI = "playlist_uri";

  GDataClient gdataClient;
  ErrorNotifier errorNotifier;
  ItemAdapter videosAdapter;
  PagedListHelper videoListHelper;
  int videoCount;
  private UserAuthorizer userAuthorizer;
  private ContextualMenu contextMenu;
  private TextView videoCountView;
  private Uri playlistUri;

  /**
   * The title rides in the standard EXTRA_TITLE extra, so onCreate can hand it straight to
   * setTitle.
   */
  static Intent intent(Activity from, Playlist playlist) {
    return new Intent(from, PlaylistActivity.class)
        .putExtra(EXTRA_PLAYLIST_URI, playlist.contentUri)
        .putExtra(Intent.EXTRA_TITLE, playlist.title);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    YouTubeApplication application = (YouTubeApplication) getApplication();
    errorNotifier = application.getErrorNotifier();
    gdataClient = application.getGDataClient();
    userAuthorizer = application.getUserAuthorizer();
    playlistUri = getIntent().getParcelableExtra(EXTRA_PLAYLIST_URI);
    setTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE));

    // 1004 must match the id createDialog answers, or the menu's dialog is never built.
    contextMenu = new ContextualMenu(this, 1004);
    final int removeItem = contextMenu.addItem(R.string.remove_from_playlist,
        R.drawable.ic_contextual_delete);
    contextMenu.setListener(new ItemActionListener() {
      @Override
      public boolean onItemAction(int id, Object item) {
        if (id != removeItem) {
          return false;
        }
        // The field is read when the action runs, not when the listener is made; it is assigned
        // further down in onCreate, before any menu can open.
        videoListHelper.setEnabled(false);
        userAuthorizer.authorize(PlaylistActivity.this, new RemoveFromPlaylistCallback(
            PlaylistActivity.this, (Video) item, PlaylistActivity.this, errorNotifier));
        return true;
      }
    });
    videosAdapter = BinderListAdapter.forVideos(this, contextMenu);

    // The layout must be set before the findViewById calls below, which would otherwise find
    // nothing.
    setContentView(R.layout.playlist_activity);
    videoCountView = (TextView) findViewById(R.id.video_count);
    PagedListView list = (PagedListView) findViewById(R.id.list_view);
    list.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The watch screen gets the playlist URI and the tapped row's position, not the video
        // itself.
        startActivity(BaseWatchActivity.playlistIntent(PlaylistActivity.this, playlistUri,
            position, true, VideoStats2Client.Feature.NO_FEATURE));
      }
    });
    videoListHelper = new PlaylistIndexListener(this, this, list, videosAdapter,
        gdataClient.getAuthPlaylistRequester(), errorNotifier, true,
        new ListAnalytics(getAnalytics(), "Playlist"));
    // Loading starts with a request built from the same URI that row taps pass to the watch
    // screen.
    videoListHelper.init(gdataClient.getRequestFactory().playlistRequest(playlistUri));
  }

  void updateVideoCount(int count) {
    // The count is written through the playlist_video_count format string.
    videoCountView.setText(getString(R.string.playlist_video_count, count));
  }

  @Override
  protected Dialog createDialog(int id) {
    // Only id 1004, the context menu, is handled here; every other id goes to the base class.
    return id == 1004 ? contextMenu.createDialog() : super.createDialog(id);
  }
}
