/*
 * Runs remote playback through the real YouTubeApplication, whose data base URL is set by a system
 * property in @BeforeClass to an in-process GDataServer that holds two videos. Each test announces
 * and selects a LoungeServer screen. It then drives playback from either side: the screen's
 * setVideo, next, previous and volume, or the notification's buttons, MediaRouter route calls and
 * SSDP events. The assertions cover RemoteControl state, the notification posted under id 1000,
 * route volumes and route counts. Notification content arrives through a chain of auth, video
 * fetch and thumbnail, so tests poll with awaitNotification, while button clicks idle the main
 * looper once.
 */
package tomates.yt.flasback4.app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRouter;
import android.net.Uri;
import android.os.Looper;
import android.support.place.connector.PlaceInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.ytremote.model.SsdpId;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.StringReader;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.YouTubeApplication;
import tomates.yt.flasback4.app.honeycomb.phone.HomeActivity;
import tomates.yt.flasback4.app.remote.RemoteControl.RemotePlayerState;
import tomates.yt.flasback4.app.remote.RemoteControl.State;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.stubs.gdata.GDataServer;

/** The remote jobs from the application's start, against the data server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemotePlaybackTest {
    private static GDataServer server;
    private YouTubeApplication app;
    private MediaRouteManager manager;
    private RemoteControl remote;
    private LoungeServer tv;

    @BeforeClass
    public static void startServer() throws Exception {
        // Two public videos owned by alice, v1 and v2, whose titles the notification tests wait
        // for.
        server = new GDataServer(new StringReader(
                "video v1 alice public Sunrise over the bay\nvideo v2 alice public Making fresh pasta\n"));
        // start(0) returns the base URL that the application is then told to use through this
        // property.
        System.setProperty(YouTubeApplication.GDATA_BASE_URL_PROPERTY, server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = (YouTubeApplication) RuntimeEnvironment.getApplication();
        // The manager, remote and SSDP client come from the application, so tests act on the same
        // instances the notification and routes are wired to.
        manager = app.getMediaRouteManager();
        remote = app.getRemoteControl();
        tv = new LoungeServer("tv-1", "Living room TV");
        app.getSsdpClient().announce(tv.screen);
        manager.selectScreen(tv.screen);
    }

    @Test
    public void notificationShowsWhatTheScreenPlays() {
        assertSame(remote, manager.getRemoteControl());
        tv.setVideo(video("v1"), 0);
        // The title awaited is the server's, not the "title on the TV" that video() puts on the
        // screen, so the notification shows data fetched for v1.
        Notification notification = awaitNotification("Sunrise over the bay");
        View big = apply(notification.bigContentView);
        assertEquals("Playing on Living room TV", ((TextView) big.findViewById(R.id.screen_info)).getText().toString());
        Bitmap thumbnail = ((BitmapDrawable) ((ImageView) big.findViewById(R.id.thumbnail)).getDrawable()).getBitmap();
        assertEquals(270, thumbnail.getWidth());
        assertEquals(270, thumbnail.getHeight());
        assertEquals(View.VISIBLE, big.findViewById(R.id.queue).getVisibility());
        // The queue button opens the home screen, resolved as an activity start resolves it.
        big.findViewById(R.id.queue).performClick();
        // The intent that the queue button's click started.
        Intent queue = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(),
                app.getPackageManager().resolveActivity(queue, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        // The content intent opens the watch URL carrying the current id, v1.
        assertEquals(Uri.parse("http://www.youtube.com/watch?v=v1"), shadowOf(notification.contentIntent).getSavedIntent().getData());
        assertTrue(manager.isCastEnabled());
        assertEquals(R.drawable.ic_notification_cast, notification.getSmallIcon().getResId());

        // The user picks this phone again: the remote goes offline and the notification goes.
        manager.selectRoute(null);
        assertEquals(State.OFFLINE, remote.getState());
        // Once the route goes back to the phone, the manager no longer exposes a remote control.
        assertNull(manager.getRemoteControl());
        assertNull(notifications().getNotification(1000));
    }

    @Test
    public void notificationButtonsDriveTheScreen() {
        tv.setVideo(video("v1"), 0);
        // Two videos in a row leave v2 current with v1 before it, so prev has somewhere to go; the
        // awaited title confirms v2 is showing first.
        tv.setVideo(video("v2"), 0);
        awaitNotification("Making fresh pasta");
        click(R.id.prev);
        // The remote's current id changes as soon as the click is handled, while the
        // notification's title follows through the fetch chain.
        assertEquals("v1", remote.getCurrentVideoId());
        awaitNotification("Sunrise over the bay");

        // The play/pause icon shows the action available: play while paused, pause while playing.
        click(R.id.playpause);
        assertEquals(RemotePlayerState.PAUSED, remote.getPlayerState());
        assertPlayPauseIcon(R.drawable.ic_notifications_menu_play);
        click(R.id.playpause);
        assertEquals(RemotePlayerState.PLAYING, remote.getPlayerState());
        assertPlayPauseIcon(R.drawable.ic_notifications_menu_pause);

        click(R.id.next);
        assertEquals("v2", remote.getCurrentVideoId());
        awaitNotification("Making fresh pasta");
    }

    @Test
    public void endOfQueueCancelsTheNotificationUntilAnotherVideo() {
        tv.setVideo(video("v1"), 0);
        tv.setVideo(video("v2"), 0);
        awaitNotification("Making fresh pasta");
        // next past the last queued video ends playback and cancels the notification; previous
        // then brings v1 back and a new notification with it.
        tv.next();
        assertEquals(RemotePlayerState.ENDED, remote.getPlayerState());
        assertNull(notifications().getNotification(1000));
        tv.previous();
        awaitNotification("Sunrise over the bay");
    }

    @Test
    public void routeVolumeReachesTheScreenAndBack() {
        // screens maps each announced screen to its MediaRouter route.
        MediaRouter.RouteInfo route = (MediaRouter.RouteInfo) manager.screens.get(tv.screen);
        assertEquals(50, route.getVolume());
        // requestUpdateVolume is a relative step, so 50 becomes 51 on both the remote and the
        // route; requestSetVolume sets 40 outright; a change made on the screen, 20, flows back to
        // the route.
        route.requestUpdateVolume(1);
        assertEquals(51, remote.getVolume());
        assertEquals(51, route.getVolume());
        route.requestSetVolume(40);
        assertEquals(40, remote.getVolume());
        tv.setVolume(20);
        assertEquals(20, route.getVolume());
    }

    @Test
    public void volumeOnlyForTheSelectedConnectedRoute() {
        LoungeServer bedroom = new LoungeServer("tv-2", "Bedroom TV");
        app.getSsdpClient().announce(bedroom.screen);
        MediaRouter.RouteInfo route = (MediaRouter.RouteInfo) manager.screens.get(tv.screen);
        ((MediaRouter.RouteInfo) manager.screens.get(bedroom.screen)).requestUpdateVolume(1);
        assertEquals(50, remote.getVolume());
        manager.selectRoute(null);
        // With the phone selected, a step on the tv route does not reach the remote, even after tv
        // is selected again.
        route.requestUpdateVolume(1);
        manager.selectScreen(tv.screen);
        assertEquals(50, remote.getVolume());
    }

    @Test
    public void screensFoundAndLostFollowRoutesAndErrorsCarryMessages() {
        MediaRouter router = (MediaRouter) app.getSystemService(MediaRouter.class);
        // The route count before: byebye removes tv's route and takes the remote offline, and a
        // new announce restores both.
        int routes = router.getRouteCount();
        app.getSsdpClient().byebye(tv.screen);
        assertEquals(routes - 1, router.getRouteCount());
        assertEquals(State.OFFLINE, remote.getState());
        assertNull(manager.getRemoteControl());
        app.getSsdpClient().announce(tv.screen);
        assertEquals(routes, router.getRouteCount());
        assertEquals(State.CONNECTED, remote.getState());

        // Switching screens.
        LoungeServer bedroom = new LoungeServer("tv-2", "Bedroom TV");
        app.getSsdpClient().announce(bedroom.screen);
        manager.selectScreen(bedroom.screen);
        // The main looper is idled before checking that the remote is connected to the bedroom
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(State.CONNECTED, remote.getState());
        assertSame(bedroom.screen, remote.getScreen());

        // A screen paired with another phone is busy.
        new RemoteControl().connect(tv.screen);
        manager.selectScreen(tv.screen);
        assertEquals(State.ERROR, remote.getState());
        assertEquals("The TV is busy with another device. Try again.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, no route is left selected.
        assertNull(manager.selectedRoute);
        final RemoteError[] found = new RemoteError[1];
        // "tv-3" was never announced, so connect reports screenNotFoundError through onError; a
        // call to onScreenFound fails the test.
        app.getSsdpClient().connect(new SsdpId("tv-3"), new SsdpClient.ResultListener() {
            @Override
            public void onScreenFound(YouTubeTvScreen screen) {
                fail();
            }

            @Override
            public void onError(RemoteError error) {
                found[0] = error;
            }
        });
        assertSame(RemoteErrors.screenNotFoundError, found[0]);

        // Broker and place events refresh the At-home connection, which picks the icon.
        manager.atHomeConnection.brokerManager.setPlace(new PlaceInfo("Home"));
        // Setting a place turns cast off, and disconnecting the broker turns it back on.
        assertFalse(manager.isCastEnabled());
        manager.atHomeConnection.brokerManager.disconnect();
        assertTrue(manager.isCastEnabled());
    }

    private static Video video(String id) {
        // This title differs from the server's, so a notification showing the server's title
        // proves the video was fetched.
        return new Video(id, "title on the TV", null, null, null, null, false);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(NotificationManager.class);
    }

    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf(notificationManager());
    }

    private View apply(android.widget.RemoteViews views) {
        return views.apply(app, new FrameLayout(app));
    }

    /** Waits for the notification chain (auth, video from the server, thumbnail) to show title. */
    private Notification awaitNotification(String title) {
        // Up to 500 rounds of idling the main looper and sleeping 20 ms, so work outside the main
        // looper can finish; each round re-reads id 1000 and compares the title in contentView.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Notification notification = notifications().getNotification(1000);
            if (notification != null && title.equals(((TextView) apply(notification.contentView)
                    .findViewById(R.id.title)).getText().toString())) {
                return notification;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt while waiting fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no notification for " + title);
    }

    private void click(int id) {
        // Inflates a fresh copy of the current big view, clicks the button, then idles the main
        // looper so what the click sends is handled before the caller asserts.
        apply(notifications().getNotification(1000).bigContentView).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertPlayPauseIcon(int resId) {
        ImageView playPause = (ImageView) apply(notifications().getNotification(1000).bigContentView).findViewById(R.id.playpause);
        // Compares the resource id the drawable was created from, not the drawable object.
        assertEquals(resId, shadowOf(playPause.getDrawable()).getCreatedFromResId());
    }
}
