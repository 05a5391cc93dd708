/*
 * Shows the user's playlists feed in a paged list whose rows bind the title and the contextual
 * menu. A tap goes to PlaylistSelectListener, and the menu's single item goes to
 * PlaylistActionListener. The options menu adds a New playlist item, handled by authorizing with
 * CreatePlaylistAuthCallback. The OK button of dialog 1005 passes the typed title to
 * createPlaylist, which reloads the list on success. Deletion is confirmed in dialog 1006 and runs
 * through deletePlaylist.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.YouTubeApplication;
import tomates.yt.flasback4.app.adapter.Binder;
import tomates.yt.flasback4.app.adapter.BinderListAdapter;
import tomates.yt.flasback4.app.adapter.CompositeBinder;
import tomates.yt.flasback4.app.compat.CompatMenu;
import tomates.yt.flasback4.app.compat.CompatMenuItem;
import tomates.yt.flasback4.app.ui.ContextualMenu;
import tomates.yt.flasback4.app.ui.ListAnalytics;
import tomates.yt.flasback4.app.ui.OnPlaylistSelectedListener;
import tomates.yt.flasback4.app.ui.PagedListHelper;
import tomates.yt.flasback4.core.ErrorNotifier;
import tomates.yt.flasback4.core.adapter.ItemAdapter;
import tomates.yt.flasback4.core.async.ActivityCallback;
import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.async.UserAuthorizer;
import tomates.yt.flasback4.core.client.GDataClient;
import tomates.yt.flasback4.core.model.Playlist;
import tomates.yt.flasback4.core.model.UserAuth;
import tomates.yt.flasback4.core.ui.AuthorizedCallback;
import tomates.yt.flasback4.core.ui.PagedListView;
import tomates.yt.flasback4.core.utils.Util;

/**
 * The signed-in user's playlists: open one, create one (dialog 1005), delete one (dialog 1006).
 */
public class MyPlaylistsActivity extends YouTubeActivity {
  ErrorNotifier errorNotifier;
  GDataClient gdataClient;
  ItemAdapter playlistsAdapter;
  Playlist selectedPlaylist;
  PlaylistNavigator playlistNavigator;
  private UserAuthorizer userAuthorizer;
  private ContextualMenu contextMenu;
  private PagedListHelper listHelper;
  private EditText titleInput;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    YouTubeApplication application = (YouTubeApplication) getApplication();
    errorNotifier = application.getErrorNotifier();
    gdataClient = application.getGDataClient();
    userAuthorizer = application.getUserAuthorizer();
    playlistNavigator = new PlaylistNavigator(this);

    // 1004 is the dialog id that createDialog maps back to this menu.
    contextMenu = new ContextualMenu(this, 1004);
    contextMenu.setListener(new PlaylistActionListener(this,
        contextMenu.addItem(R.string.delete_playlist, R.drawable.ic_contextual_delete)));
    // Rows reuse the video item layout. The composite binder first sets the title text, then lets
    // the contextual menu bind its part of the row.
    playlistsAdapter = new BinderListAdapter(this, R.layout.default_video_item,
        new CompositeBinder().add(new Binder() {
          @Override
          public void bind(View view, Object item) {
            ((TextView) view.findViewById(R.id.title)).setText(((Playlist) item).title);
          }
        }).add(contextMenu));

    PagedListView list = new PagedListView(this, null);
    final OnPlaylistSelectedListener selectListener = new PlaylistSelectListener(this);
    list.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectListener.onPlaylistSelected((Playlist) parent.getItemAtPosition(position));
      }
    });
    setContentView(list);
    setTitle(R.string.my_playlists);
    // listHelper is kept in a field, unlike on the favorites and uploads screens, so
    // createPlaylist can reload the list after a playlist is made.
    listHelper = new PagedListHelper(this, list, playlistsAdapter, gdataClient.getRequester(),
        errorNotifier, true, new ListAnalytics(getAnalytics(), "MyPlaylists"));
    listHelper.init(gdataClient.getRequestFactory().userFeedRequest("playlists", null));
  }

  @Override
  public boolean onCreateCompatMenu(CompatMenu menu) {
    super.onCreateCompatMenu(menu);
    // Adds one item after the base class's items, with no group and the default order.
    menu.add(R.id.menu_new_playlist, R.string.new_playlist);
    return true;
  }

  @Override
  public boolean onCompatMenuItemSelected(CompatMenuItem item) {
    if (item.getItemId() == R.id.menu_new_playlist) {
      // What follows authorization is left to CreatePlaylistAuthCallback; this item does no other
      // work here.
      userAuthorizer.authorize(this, new CreatePlaylistAuthCallback(this, errorNotifier));
      return true;
    }
    return super.onCompatMenuItemSelected(item);
  }

  @Override
  protected Dialog createDialog(int id) {
    switch (id) {
      case 1004:
        return contextMenu.createDialog();
      case 1005:
        // titleInput is a field because the OK listener reads it after the dialog has been built.
        titleInput = new EditText(this);
        // A view id lets the platform save and restore the EditText's typed text.
        titleInput.setId(android.R.id.edit);
        titleInput.setHint(R.string.playlist_title_hint);
        return new AlertDialog.Builder(this)
            .setTitle(R.string.new_playlist)
            .setView(titleInput)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                createPlaylist(titleInput.getText().toString());
                // Clearing the text after reading it means the same dialog, if shown again, starts
                // empty.
                titleInput.setText("");
              }
            })
            .setNegativeButton(android.R.string.cancel, null)
            .create();
      // Asks for confirmation before deleting. DeletePlaylistDialogListener handles OK, and cancel
      // just closes the dialog.
      case 1006:
        return new AlertDialog.Builder(this)
            .setMessage(R.string.delete_playlist_confirm)
            .setPositiveButton(android.R.string.ok, new DeletePlaylistDialogListener(this))
            .setNegativeButton(android.R.string.cancel, null)
            .create();
      default:
        return super.createDialog(id);
    }
  }

  /**
   * Authorizes before the request. The title is sent exactly as typed, an empty one included.
   */
  private void createPlaylist(final String title) {
    userAuthorizer.authorize(this, new AuthorizedCallback(errorNotifier) {
      @Override
      public void onAuthorized(UserAuth auth) {
        gdataClient.createPlaylist(title, auth, ActivityCallback.create(
            MyPlaylistsActivity.this, new AsyncCallback() {
              @Override
              public void onError(Object request, Exception e) {
                errorNotifier.showError(e);
              }

              @Override
              public void onResponse(Object request, Object playlist) {
                Util.showToast(MyPlaylistsActivity.this, R.string.create_playlist_done,
                    Toast.LENGTH_LONG);
                // Reloading fetches the feed again so the new playlist appears; the response
                // object itself is not used.
                listHelper.reload();
              }
            }));
      }
    });
  }

  /**
   * Authorization runs first, then EditPlaylistAuthCallback receives a DeletePlaylistCallback
   * bound to this activity. No playlist is passed from here.
   */
  void deletePlaylist() {
    userAuthorizer.authorize(this, new EditPlaylistAuthCallback(this, errorNotifier,
        ActivityCallback.create(this, new DeletePlaylistCallback(this))));
  }
}
