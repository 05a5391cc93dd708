/*
 * Exercises the watch screen under Robolectric against one in-process data server that serves the
 * whole class, with its URL published as a system property before any activity is built. Each test
 * builds an intent (video, playlist, artist, view URI or voice search) and hands it to start,
 * which registers fake media for the playable streams, picks the phone or tablet class and runs
 * the activity. The test then polls the main looper through await until the director plays the
 * expected video or the screen finishes. The controller and activity fields are replaced by every
 * start and by recreation, so helpers always act on the current screen.
 */
package tomates.yt.flasback4.app.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.AppSettings;
import tomates.yt.flasback4.app.YouTubeApplication;
import tomates.yt.flasback4.app.honeycomb.phone.WatchActivity;
import tomates.yt.flasback4.app.remote.LoungeServer;
import tomates.yt.flasback4.core.async.UserAuthorizer;
import tomates.yt.flasback4.core.client.VideoStats2Client.Feature;
import tomates.yt.flasback4.core.player.Director;
import tomates.yt.flasback4.stubs.gdata.GDataServer;

/** The watch screen's jobs, each from the intent that starts it, against the data server. */
@RunWith(RobolectricTestRunner.class)
public class WatchActivityTest {
    /**
     * The tablet watch class; start compares the intent's component class name with it to choose
     * which screen to build.
     */
    private static final Class<? extends BaseWatchActivity> TABLET =
            tomates.yt.flasback4.app.honeycomb.tablet.WatchActivity.class;
    /**
     * Shared by every test in the class, started once before them and stopped once after them.
     */
    private static GDataServer server;
    /**
     * Base URL returned by the server; stream paths, playlist URIs and watch URIs are all built by
     * appending to it.
     */
    private static String base;
    /**
     * Both are overwritten by each start call and by recreate, so a test must re-read activity
     * after either.
     */
    private ActivityController<? extends BaseWatchActivity> controller;
    private BaseWatchActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // The seed gives the signed-in user the token tok-alice, which signIn also stores. v4 and
        // playlist p2 are private, which is what the authenticated playlist case needs. v3 exists
        // on the server but start never registers media for it.
        server = new GDataServer(new StringReader("user alice tok-alice\n"
                + "video v1 alice public Sunrise over the bay\n"
                + "video v2 alice public Making fresh pasta\n"
                + "video v3 alice public Broken stream\n"
                + "video v4 alice private Secret diary\n"
                + "playlist p1 alice public Mornings\nentry p1 v1\nentry p1 v2\n"
                + "playlist p2 alice private Mine\nentry p2 v4\nentry p2 v2\n"));
        // Port 0 lets the system choose a free port; the returned base URL carries it.
        base = server.start(0);
        System.setProperty(YouTubeApplication.GDATA_BASE_URL_PROPERTY, base);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Starts the screen the intent names (the phone one by default); v3's stream cannot play. */
    private BaseWatchActivity start(Intent intent) {
        // Every start re-registers a 60000 ms stream with no preparation delay for v1, v2 and v4
        // at base + "streams/<id>.wav". v3 is left out, so its stream cannot be prepared and the
        // queue must skip it.
        for (String id : new String[] {"v1", "v2", "v4"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "streams/" + id + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // The tablet class is chosen only when the intent's component names exactly that class; no
        // component, or any other class, gives the phone WatchActivity.
        Class<? extends BaseWatchActivity> screen = intent.getComponent() != null
                && intent.getComponent().getClassName().equals(TABLET.getName())
                ? TABLET : WatchActivity.class;
        // setClass overwrites whatever component the intent had, so the controller launches the
        // chosen class; setup drives it through create, start and resume.
        controller = Robolectric.buildActivity(screen, intent.setClass(
                RuntimeEnvironment.getApplication(), screen)).setup();
        return activity = controller.get();
    }

    /**
     * A plain, fully set-up Activity used only as the context the static intent factories require.
     */
    private static Activity from() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round (about 5 s),
     * because server replies arrive on other threads. The final idle and assert make a timeout
     * fail the test instead of returning quietly.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private void awaitPlaying(String videoId) throws InterruptedException {
        // Requires both playing and the matching id, so an earlier video still playing does not
        // satisfy the wait.
        await(() -> activity.director.isPlaying() && videoId.equals(activity.director.getVideoId()));
    }

    /**
     * Adds the account through the AccountManager shadow and stores the token the server seed
     * expects. The manager belongs to the application, so screens started afterwards find the
     * account.
     */
    private static void signIn() {
        Account account = new Account("alice", UserAuthorizer.ACCOUNT_TYPE);
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        shadowOf(accounts).addAccount(account);
        accounts.setAuthToken(account, UserAuthorizer.AUTH_TOKEN_TYPE, "tok-alice");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The view URI lives on the data server's host, so the watch screen parses queries such as v=,
     * video_ids= and index= from a server URL.
     */
    private static Intent view(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(base + "watch?" + query));
    }

    @Test
    public void watchesOneVideo() throws Exception {
        start(BaseWatchActivity.videoIntent(from(), "v2", Feature.NO_FEATURE));
        awaitPlaying("v2");
        // The seed gives v2 this title; the status container must be hidden once playback has
        // begun.
        assertEquals("Making fresh pasta", text(activity, R.id.watch_title));
        assertEquals(View.GONE, activity.findViewById(R.id.watch_status_container).getVisibility());
    }

    @Test
    public void playsPlaylistFromPositionAnonymouslyThenSignedIn() throws Exception {
        // Position 1 in p1 (v1, v2) selects v2; the false flag plays the public playlist without
        // an account.
        start(BaseWatchActivity.playlistIntent(from(), Uri.parse(base + "playlists/p1"), 1, false,
                Feature.NO_FEATURE));
        awaitPlaying("v2");
        signIn();
        // After sign-in, the authenticated p2 request starts at position 0, which is the private
        // v4.
        start(BaseWatchActivity.playlistIntent(from(), Uri.parse(base + "playlists/p2"), 0, true,
                Feature.NO_FEATURE));
        awaitPlaying("v4");
    }

    @Test
    public void authenticateWithNoAccountFinishes() throws Exception {
        // Authentication is requested but no account has been added, so the screen must finish on
        // its own.
        start(BaseWatchActivity.playlistIntent(from(), Uri.parse(base + "playlists/p2"), 0, true,
                Feature.NO_FEATURE));
        await(activity::isFinishing);
    }

    @Test
    public void playsQueueFromDataUriAndOpensNewIntentsVideo() throws Exception {
        // index=1 in the list v1,v2 starts on v2.
        start(view("video_ids=v1,v2&index=1"));
        awaitPlaying("v2");
        // A new intent for the video already playing must start no other activity.
        controller.newIntent(view("v=v2"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // A different video id starts a new watch activity carrying video_id v1 and REMOTE_QUEUE's
        // ordinal; the -1 default makes a missing feature extra fail.
        controller.newIntent(view("v=v1"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("v1", next.getStringExtra("video_id"));
        assertEquals(Feature.REMOTE_QUEUE.ordinal(), next.getIntExtra("feature", -1));
    }

    @Test
    public void unparseableDataUriFinishes() throws Exception {
        // A list parameter holding a video id cannot be turned into a queue, so the screen
        // finishes.
        start(view("list=v1"));
        await(activity::isFinishing);
    }

    @Test
    public void playsVoiceSearchResults() throws Exception {
        // Among the seeded titles, only v2's contains "pasta", so the search result that plays is
        // v2.
        start(new Intent(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH).putExtra("query", "pasta"));
        awaitPlaying("v2");
    }

    @Test
    public void emptySearchQueryShowsErrorAndFinishes() throws Exception {
        start(new Intent(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH).putExtra("query", ""));
        // Both the finish and the generic error toast must hold in the same check.
        await(() -> activity.isFinishing()
                && activity.getString(R.string.error_generic).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void playsArtistTracksAndEmptyArtistIdFinishes() throws Exception {
        start(BaseWatchActivity.artistIntent(from(), "alice", Feature.NO_FEATURE));
        // The artist's first track is v1, and the seeded user owns more videos, so the director
        // has a next one.
        awaitPlaying("v1");
        assertTrue(activity.director.hasNext());
        start(BaseWatchActivity.artistIntent(from(), "", Feature.NO_FEATURE));
        await(activity::isFinishing);
    }

    @Test
    public void menuActionsReachTheServer() throws Exception {
        // Sign-in comes first because like and add-to call the server with the user's token.
        signIn();
        start(BaseWatchActivity.videoIntent(from(), "v1", Feature.NO_FEATURE));
        awaitPlaying("v1");
        // Like reports success with a "Done" toast once the server answers.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_like));
        await(() -> "Done".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_copy_url));
        ClipboardManager clipboard =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied URL is base + "watch?v=" + the video id, the same form view() builds.
        assertEquals(base + "watch?v=v1", clipboard.getPrimaryClip().getItemAt(0).getText());

        // Clearing the toast history keeps the earlier "Done" from satisfying the next wait.
        ShadowToast.reset();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_add_to));
        // The first entry of the add-to dialog is the one the favorites feed check below confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> "Done".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(get("users/alice/favorites").contains("\"id\":\"v1\""));
    }

    /**
     * Reads a server path directly with the bearer token. The "\\A" delimiter makes Scanner return
     * the whole body as one token.
     */
    private static String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setRequestProperty("Authorization", "Bearer tok-alice");
        try (InputStream in = connection.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void requestFailureShowsMessageAndRetry() throws Exception {
        // The id "gone" is not seeded, so the request fails and the retry button becomes visible.
        start(BaseWatchActivity.videoIntent(from(), "gone", Feature.NO_FEATURE));
        await(() -> activity.findViewById(R.id.watch_retry_button).getVisibility() == View.VISIBLE);
        // The shown message is the server's HTTP reason phrase.
        assertEquals("Not Found", text(activity, R.id.watch_error_message));
        // Retry shows the loading icon at once, then the repeated failure brings the retry button
        // back.
        activity.findViewById(R.id.watch_retry_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.watch_loading_icon).getVisibility());
        await(() -> activity.findViewById(R.id.watch_retry_button).getVisibility() == View.VISIBLE);
    }

    @Test
    public void unplayableQueueItemIsSkippedWithToast() throws Exception {
        // v3 is first in the queue but has no playable stream, so the screen skips to v2 and
        // reports it with a toast.
        start(view("video_ids=v3,v2"));
        awaitPlaying("v2");
        assertEquals(activity.getString(R.string.playlist_skipped_unavailable_videos),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void landscapeIsFullscreenUntilTheEndOnAPhoneAndDockUnlocksOrientation() throws Exception {
        // On a phone, landscape goes fullscreen, hides the info pane and shows the video title in
        // the action bar.
        start(BaseWatchActivity.videoIntent(from(), "v1", Feature.NO_FEATURE));
        awaitPlaying("v1");
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        assertTrue(isWindowFullscreen());
        assertEquals(View.GONE, activity.findViewById(R.id.watch_info).getVisibility());
        assertEquals("Sunrise over the bay", activity.getActionBar().getTitle().toString());
        // After 4 s without interaction, the player view hides the navigation bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue((activity.findViewById(R.id.watch_player).getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        // 4 s plus 60 s passes the 60000 ms stream length, so playback has ended; fullscreen is
        // dropped and the screen locks to sensor portrait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(isWindowFullscreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());

        // Rotating back to portrait keeps the window out of fullscreen and shows the info pane
        // again.
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(config);
        assertFalse(isWindowFullscreen());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.watch_info).getVisibility());

        // A desk-dock sticky broadcast, once the looper delivers it, clears the orientation lock.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_DOCK_EVENT)
                .putExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_DESK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void tabletKeepsItsModeOnRotation() throws Exception {
        // Setting the tablet class as the component is what makes start build the tablet screen.
        start(new Intent().setClass(RuntimeEnvironment.getApplication(), TABLET)
                .putExtra("video_id", "v1"));
        awaitPlaying("v1");
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        // The tablet stays out of fullscreen in landscape and lays its content side by side
        // instead.
        assertFalse(isWindowFullscreen());
        assertEquals(LinearLayout.HORIZONTAL,
                ((LinearLayout) activity.findViewById(R.id.watch_content)).getOrientation());
    }

    @Test
    public void forcedFullscreenHoldsLandscape() throws Exception {
        // force_fullscreen goes fullscreen at once and requests sensor landscape, without any
        // configuration change.
        start(BaseWatchActivity.videoIntent(from(), "v1", Feature.NO_FEATURE)
                .putExtra("force_fullscreen", true));
        awaitPlaying("v1");
        assertTrue(isWindowFullscreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                activity.getRequestedOrientation());
    }

    private boolean isWindowFullscreen() {
        return (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void recreationRestoresVideoAndPosition() throws Exception {
        // index=1 starts on v2, the last item, so the later next() runs past the end of the queue.
        start(view("video_ids=v1,v2&index=1"));
        awaitPlaying("v2");
        // The idle lets the seek settle before recreate saves the instance state.
        activity.director.seekTo(5000);
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        BaseWatchActivity old = activity;
        // recreate builds a new instance, so the field must be refreshed; assertNotSame proves it
        // changed.
        activity = controller.get();
        assertNotSame(old, activity);
        awaitPlaying("v2");
        // At least 5000 ms, because playback continues after the restore.
        assertTrue(activity.director.getPosition() >= 5000);

        // A finished queue saves its position past the end; coming back must not fail on it.
        activity.director.next();
        shadowOf(Looper.getMainLooper()).idle();
        // A full stop and restart cycle makes the screen reload its saved position; the director
        // must still hold v2, the last item.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("v2", activity.director.getVideoId());
    }

    @Test
    public void backgroundPlaybackKeepsPlayingAndScreenTakesItBack() throws Exception {
        ((YouTubeApplication) RuntimeEnvironment.getApplication()).getPreferences().edit()
                .putBoolean(AppSettings.KEY_BACKGROUND_PLAYBACK, true).commit();
        // Background playback is enabled in preferences before the screen starts.
        start(BaseWatchActivity.videoIntent(from(), "v1", Feature.NO_FEATURE));
        awaitPlaying("v1");
        Director director = activity.director;
        // Stopping the screen leaves the same director playing and starts
        // BackgroundPlaybackService.
        controller.pause().stop();
        assertTrue(director.isPlaying());
        assertEquals(BackgroundPlaybackService.class.getName(), shadowOf(
                RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Bringing the screen back reuses the very same director object and leaves the service
        // inactive.
        controller.start().resume();
        awaitPlaying("v1");
        assertSame(director, activity.director);
        assertFalse(BackgroundPlaybackService.isActive());
    }

    @Test
    public void remoteAttachPlaysOnTvAndDetachResumesLocally() throws Exception {
        YouTubeApplication app = (YouTubeApplication) RuntimeEnvironment.getApplication();
        // The TV is announced over SSDP under uid "tv-1", which the youtube_tv_uid extra names, so
        // the screen sends v1 to it.
        LoungeServer tv = new LoungeServer("tv-1", "Living room TV");
        app.getSsdpClient().announce(tv.screen);
        start(view("v=v1").putExtra("youtube_tv_uid", "tv-1"));
        await(() -> "v1".equals(app.getRemoteControl().getCurrentVideoId()));
        assertTrue(activity.playerController.hasRemoteSession());
        // While the remote session holds the video, the local director does not play.
        assertFalse(activity.director.isPlaying());

        // The TV is moved to 7000 ms on the queued video, and the first route-picker entry is
        // chosen. In this test that detaches, so local playback resumes from the TV's position.
        tv.setVideo(app.getRemoteControl().getQueue().get(0), 7000);
        app.getMediaRouteManager().showRoutePicker();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        awaitPlaying("v1");
        assertFalse(activity.playerController.hasRemoteSession());
        assertTrue(activity.director.getPosition() >= 7000);
    }

    @Test
    public void featureOrdinalOutOfRangeCountsAsNoFeature() throws Exception {
        // Clearing the log makes entry 0 the first VideoStats line of this test.
        ShadowLog.clear();
        // 99 is sent as the feature ordinal; the logged playback must report NO_FEATURE.
        start(BaseWatchActivity.videoIntent(from(), "v1", Feature.NO_FEATURE).putExtra("feature", 99));
        awaitPlaying("v1");
        assertTrue(ShadowLog.getLogsForTag("VideoStats").get(0).msg.startsWith("playback NO_FEATURE"));
    }
}
