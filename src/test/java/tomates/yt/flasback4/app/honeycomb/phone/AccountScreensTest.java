/*
 * Drives the account list screens (own playlists, uploads, favorites, one playlist and search
 * results) against a data server that is reseeded before every test on one port fixed for the
 * class. An account whose token matches the seed is added in setUp, so every screen runs signed
 * in. Helpers find the screen's list, poll the main looper until the row count matches, open a
 * row's overflow dialog to pick an entry and press a dialog's positive button. Row counts leave
 * out footer views, so a loading footer is never counted as a row.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.StringReader;
import java.util.concurrent.Callable;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.YouTubeApplication;
import tomates.yt.flasback4.app.ui.UploadEntry;
import tomates.yt.flasback4.core.async.UserAuthorizer;
import tomates.yt.flasback4.core.client.GDataClient;
import tomates.yt.flasback4.core.model.UserAuth;
import tomates.yt.flasback4.core.transfer.Transfer;
import tomates.yt.flasback4.core.ui.PagedListView;
import tomates.yt.flasback4.stubs.gdata.GDataServer;

/** The account screens, signed in as alice, against the data server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
  /**
   * The seeded user owns v1 and v2, so uploads list two videos. p1 holds three entries, one of
   * them another user's v3, and the user's only favorite is v3.
   */
  static final String DATA = "user alice alice-token\n"
      + "video v1 alice public Sunrise over the bay\nvideo v2 alice public Making fresh pasta\n"
      + "video v3 bob public Skateboard tricks\nplaylist p1 alice public Morning mix\n"
      + "entry p1 v1\nentry p1 v3\nentry p1 v2\nfavorite alice v3\n";
  private static String base;
  private GDataServer server;
  /**
   * Also used to sign the direct client call that deletes a video behind the screen's back.
   */
  private Account alice;

  /** The application reads the server's URL when it starts, so every test serves on one port. */
  @BeforeClass
  public static void pickPort() throws Exception {
    // A probe with an empty seed is started on port 0 only to learn a free port, then stopped so
    // setUp can bind that same port.
    GDataServer probe = new GDataServer(new StringReader(""));
    base = probe.start(0);
    probe.stop();
    System.setProperty(YouTubeApplication.GDATA_BASE_URL_PROPERTY, base);
  }

  @Before
  public void setUp() throws Exception {
    // A fresh server per test keeps creations and deletions from one test out of the next; the
    // port comes from base.
    server = new GDataServer(new StringReader(DATA));
    server.start(Uri.parse(base).getPort());
    AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
    alice = new Account("alice", UserAuthorizer.ACCOUNT_TYPE);
    // Added with no password and no extras; the stored token matches the seed's.
    accounts.addAccountExplicitly(alice, null, null);
    accounts.setAuthToken(alice, UserAuthorizer.AUTH_TOKEN_TYPE, "alice-token");
  }

  @After
  public void tearDown() {
    // Stopping frees the port so the next setUp can bind it again.
    server.stop();
  }

  /** Runs the main looper until the condition holds (the data server answers on other threads). */
  static void await(Callable<Boolean> condition) throws Exception {
    // Idles before each check, polling up to 500 times with 10 ms sleeps (about 5 s), then fails
    // with an AssertionError.
    for (int i = 0; i < 500; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.call()) {
        return;
      }
      Thread.sleep(10);
    }
    throw new AssertionError("timed out");
  }

  static void awaitCount(final Activity activity, final int count) throws Exception {
    // Footer views, such as a loading row, are subtracted so only data rows count.
    await(() -> list(activity).getCount() - list(activity).getFooterViewsCount() == count);
  }

  static ListView list(Activity activity) {
    // Some screens have no view with this id; for those, the list is the first child of the
    // content view.
    PagedListView paged = activity.findViewById(R.id.list_view);
    if (paged == null) {
      paged = (PagedListView) ((ViewGroup) activity.findViewById(android.R.id.content))
          .getChildAt(0);
    }
    return paged.getListView();
  }

  /** Opens row's menu through its button and picks the menu entry. */
  static void pick(Activity activity, int row, int entry) {
    ListView list = list(activity);
    // Asks the adapter for a fresh row view with no view to recycle and clicks its overflow
    // button, which opens the dialog clickOnItem then answers.
    list.getAdapter().getView(row, null, list).findViewById(R.id.overflow).performClick();
    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(entry);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Presses the positive button of the newest dialog, then idles so the resulting request starts.
   */
  static void confirm() {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
        .performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  static Object item(Activity activity, int row) {
    return list(activity).getItemAtPosition(row);
  }

  private static String toast() {
    return ShadowToast.getTextOfLatestToast();
  }

  @Test
  public void myPlaylistsListsOpensCreatesAndDeletes() throws Exception {
    final MyPlaylistsActivity activity =
        Robolectric.buildActivity(MyPlaylistsActivity.class).setup().get();
    // Row 0's text is the playlist title.
    awaitCount(activity, 1);
    assertEquals("Morning mix", item(activity, 0).toString());

    // Opening a row starts PlaylistActivity with the playlist's server URI as its extra.
    list(activity).performItemClick(null, 0, 0);
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(PlaylistActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals(Uri.parse(base + "playlists/p1"), opened.getParcelableExtra("playlist_uri"));

    shadowOf(activity).clickMenuItem(R.id.menu_new_playlist);
    shadowOf(Looper.getMainLooper()).idle();
    ((EditText) ShadowDialog.getLatestDialog().findViewById(android.R.id.edit)).setText("Road trip");
    confirm();
    awaitCount(activity, 2);
    assertEquals("Playlist created", toast());

    // Deleting asks for confirmation; the remaining row is the new playlist, which shows the old
    // one was row 0.
    pick(activity, 0, 0);
    confirm();
    awaitCount(activity, 1);
    assertEquals("Playlist deleted", toast());
    assertEquals("Road trip", item(activity, 0).toString());
  }

  @Test
  public void myUploadsDeletesAnUploadAndCancelsATransfer() throws Exception {
    // A transfer registered with the application's manager before the screen starts shows as the
    // first row, ahead of the two videos.
    Transfer transfer = new Transfer("holiday.mp4");
    ((YouTubeApplication) RuntimeEnvironment.getApplication()).getTransferManager().add(transfer);
    MyUploadsActivity activity = Robolectric.buildActivity(MyUploadsActivity.class).setup().get();
    awaitCount(activity, 3);
    assertEquals(transfer, ((UploadEntry) item(activity, 0)).transfer);

    // Row 1 is a video and needs confirmation. Row 0 is the transfer, and its first entry cancels
    // it without a dialog.
    pick(activity, 1, 0);
    confirm();
    awaitCount(activity, 2);
    assertEquals("Video deleted", toast());

    pick(activity, 0, 0);
    awaitCount(activity, 1);
    assertTrue(((UploadEntry) item(activity, 0)).hasVideo());
  }

  @Test
  public void deletingAnUploadThatIsAlreadyGoneCountsAsDone() throws Exception {
    MyUploadsActivity activity = Robolectric.buildActivity(MyUploadsActivity.class).setup().get();
    awaitCount(activity, 2);
    // The callback records a marker on success as well as the error on failure, so the wait below
    // ends either way.
    final Exception[] gone = new Exception[1];
    // Another device deletes the video first, so the screen's delete gets "Not Found".
    new GDataClient(base).deleteVideo(((UploadEntry) item(activity, 0)).video.editUri,
        new UserAuth(alice, "alice-token"), new tomates.yt.flasback4.core.async.AsyncCallback() {
          @Override
          public void onError(Object request, Exception e) {
            gone[0] = e;
          }

          @Override
          public void onResponse(Object request, Object response) {
            gone[0] = new Exception("deleted");
          }
        });
    await(() -> gone[0] != null);

    // The screen's own delete now meets a missing video yet still reports it deleted and drops the
    // row.
    pick(activity, 0, 0);
    confirm();
    awaitCount(activity, 1);
    assertEquals("Video deleted", toast());
  }

  @Test
  public void myFavoritesUnfavorites() throws Exception {
    MyFavoritesActivity activity =
        Robolectric.buildActivity(MyFavoritesActivity.class).setup().get();
    awaitCount(activity, 1);
    // Unfavoriting removes the row at once, with no confirmation.
    pick(activity, 0, 0);
    awaitCount(activity, 0);
    assertEquals("Removed from favorites", toast());
  }

  @Test
  public void playlistCountFollowsRemoval() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistActivity.class)
        .putExtra("playlist_uri", Uri.parse(base + "playlists/p1"));
    final PlaylistActivity activity =
        Robolectric.buildActivity(PlaylistActivity.class, intent).setup().get();
    final TextView count = activity.findViewById(R.id.video_count);
    // Three entries drive both the row count and the count label.
    awaitCount(activity, 3);
    assertEquals("3 videos", count.getText().toString());

    pick(activity, 1, 0);
    awaitCount(activity, 2);
    assertEquals("2 videos", count.getText().toString());
    assertEquals("Removed from playlist", toast());
    // The list must be enabled again once the removal completes.
    assertTrue(list(activity).isEnabled());
  }

  @Test
  public void resultsActOnAResultAfterSignInAndClose() throws Exception {
    Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "pasta");
    ResultsActivity activity =
        Robolectric.buildActivity(ResultsActivity.class, intent).setup().get();
    // The query matches one seeded video; its first menu entry adds it to favorites with the
    // account from setUp.
    awaitCount(activity, 1);
    pick(activity, 0, 0);
    await(() -> "Added to favorites".equals(toast()));

    // The close button finishes the results screen.
    activity.findViewById(R.id.close).performClick();
    assertTrue(activity.isFinishing());
  }
}
