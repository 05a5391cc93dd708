/*
 * Tests the home screen: its launcher and search entry points, the account buttons and the TV
 * queue layer. setUp announces an in-process LoungeServer over SSDP and selects it as the media
 * route, so the remote control is attached before any home screen exists. showQueue opens home
 * with guide_selection REMOTE to show the queue layer, and rows counts its list entries without
 * footers.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.YouTubeApplication;
import tomates.yt.flasback4.app.remote.LoungeServer;
import tomates.yt.flasback4.app.remote.RemoteControl;
import tomates.yt.flasback4.app.remote.RemoteEventListener;
import tomates.yt.flasback4.core.model.SubtitleTrack;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.ui.PagedListView;

/** The home screen, and its TV queue against an in-process TV screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
  private YouTubeApplication app;
  private LoungeServer tv;

  @Before
  public void setUp() {
    app = (YouTubeApplication) RuntimeEnvironment.getApplication();
    tv = connect("tv-1", "Living room TV");
  }

  /**
   * Announces the screen over SSDP, then selects it as the route, which connects the remote
   * control to it.
   */
  private LoungeServer connect(String uuid, String name) {
    LoungeServer screen = new LoungeServer(uuid, name);
    app.getSsdpClient().announce(screen.screen);
    app.getMediaRouteManager().selectScreen(screen.screen);
    return screen;
  }

  /**
   * Only the id and the title "Video " + id are set; the other fields are null or false.
   */
  private static Video video(String id) {
    return new Video(id, "Video " + id, null, null, null, null, false);
  }

  private static HomeActivity showQueue() {
    // The REMOTE guide selection opens home on the TV queue layer.
    Intent intent = new Intent().putExtra("guide_selection", "REMOTE");
    return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
  }

  private static ListView queue(HomeActivity home) {
    return ((PagedListView) home.findViewById(R.id.queue_list_view)).getListView();
  }

  private static int rows(HomeActivity home) {
    return queue(home).getCount() - queue(home).getFooterViewsCount();
  }

  @Test
  public void homeStartsTheAppAndOpensTheAccountScreensAndSearch() {
    // Checks manifest routing: the launcher intent resolves to HomeActivity and ACTION_SEARCH to
    // ResultsActivity.
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(app.getPackageName());
    PackageManager packages = app.getPackageManager();
    assertEquals(HomeActivity.class.getName(),
        packages.resolveActivity(launcher, 0).activityInfo.name);
    assertEquals(ResultsActivity.class.getName(), packages.resolveActivity(
        new Intent(Intent.ACTION_SEARCH).setPackage(app.getPackageName()), 0).activityInfo.name);

    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
    // The buttons and screens arrays are matched by index; each click must start the screen at the
    // same position.
    int[] buttons = {R.id.my_playlists, R.id.my_uploads, R.id.my_favorites};
    Class<?>[] screens = {MyPlaylistsActivity.class, MyUploadsActivity.class,
        MyFavoritesActivity.class};
    for (int i = 0; i < buttons.length; i++) {
      home.findViewById(buttons[i]).performClick();
      assertEquals(screens[i].getName(),
          shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
    assertEquals(View.VISIBLE, home.findViewById(R.id.search).getVisibility());
  }

  @Test
  public void queueLayerShowsTheScreensQueueAndRemovingTheCurrentVideoSkipsIt() {
    // Queueing v1 then v2 and stepping back leaves v1 current and paused, with two queue entries.
    tv.setVideo(video("v1"), 0);
    tv.setVideo(video("v2"), 0);
    tv.previous();
    tv.pause();
    HomeActivity home = showQueue();
    assertEquals("Living room TV queue", home.getTitle().toString());
    assertEquals(2, rows(home));

    ListView list = queue(home);
    View first = list.getAdapter().getView(0, null, list);
    // Row 0 is the current video and carries the now-playing marker.
    assertEquals(View.VISIBLE, first.findViewById(R.id.now_playing).getVisibility());
    first.findViewById(R.id.overflow).performClick();
    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
    shadowOf(Looper.getMainLooper()).idle();

    // Removing the current video moves the TV to v2 and sets it playing, leaving one row.
    RemoteControl remote = app.getRemoteControl();
    assertEquals("v2", remote.getCurrentVideoId());
    assertEquals(RemoteControl.RemotePlayerState.PLAYING, remote.getPlayerState());
    assertEquals(1, rows(home));
  }

  @Test
  public void emptyQueueShowsThePromoAndConnectingShowsLoading() {
    // With nothing queued, the promo shows in place of the list.
    HomeActivity home = showQueue();
    final View promo = home.findViewById(R.id.queue_promo);
    assertEquals(View.VISIBLE, promo.getVisibility());
    assertEquals(View.GONE, home.findViewById(R.id.queue_list_view).getVisibility());

    final HomeActivity shown = home;
    final String[] whileConnecting = new String[1];
    app.getRemoteControl().addListener(new RemoteEventListener() {
      @Override
      public void onConnectionStateChanged(RemoteControl.State state) {
        if (state == RemoteControl.State.CONNECTING) {
          // Records, at the moment of CONNECTING, the promo visibility, the row count and the
          // status text as one string, since later idles would change them.
          whileConnecting[0] = promo.getVisibility() + " " + rows(shown) + " "
              + ((TextView) queue(shown).findViewById(R.id.status_text)).getText();
        }
      }

      @Override
      public void onIdle() {
      }

      @Override
      public void onPlayerStateChanged(RemoteControl.RemotePlayerState state, String id) {
      }

      @Override
      public void onQueueChanged(List queue) {
      }

      @Override
      public void onSubtitleTrackChanged(SubtitleTrack track) {
      }

      @Override
      public void onVideoIdChanged(String id) {
      }
    });
    LoungeServer bedroom = new LoungeServer("tv-2", "Bedroom TV");
    bedroom.setVideo(video("v3"), 0);
    app.getSsdpClient().announce(bedroom.screen);
    // Selecting the new screen reports CONNECTING synchronously, so the captured string is already
    // set when the assert runs. At that point the promo is gone, the list has no rows and the
    // status shows Loading….
    app.getMediaRouteManager().selectScreen(bedroom.screen);
    assertEquals(View.GONE + " 0 Loading…", whileConnecting[0]);
    // After 200 ms of looper time, the bedroom TV's single queued video appears.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertEquals(1, rows(home));
  }

  @Test
  public void queueShownWhileOfflineFollowsTheNextScreenUntilTheHomeScreenIsDestroyed() {
    // Saying byebye for the only screen takes the remote control offline before the queue layer
    // opens.
    app.getSsdpClient().byebye(tv.screen);
    assertEquals(RemoteControl.State.OFFLINE, app.getRemoteControl().getState());
    ActivityController<HomeActivity> shown = Robolectric.buildActivity(HomeActivity.class,
        new Intent().putExtra("guide_selection", "REMOTE")).setup();
    // A screen connected after the layer opened still fills it once the looper runs.
    LoungeServer bedroom = connect("tv-2", "Bedroom TV");
    bedroom.setVideo(video("v3"), 0);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertEquals(1, rows(shown.get()));

    // After the home screen is destroyed, further queue changes on the TV must leave its adapter
    // count unchanged.
    shown.pause().stop().destroy();
    int count = queue(shown.get()).getAdapter().getCount();
    bedroom.setVideo(video("v4"), 0);
    assertEquals(count, queue(shown.get()).getAdapter().getCount());
  }
}
