package tomates.yt.flasback4.api.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static tomates.yt.flasback4.player.internal.Binders.await;
import static tomates.yt.flasback4.player.internal.Binders.idle;
import static tomates.yt.flasback4.player.internal.Binders.recorder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.KeyEvent;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import tomates.yt.flasback4.app.YouTubeApplication;
import tomates.yt.flasback4.core.player.PlayerView;
import tomates.yt.flasback4.player.YouTubeInitializationResult;
import tomates.yt.flasback4.player.internal.Binders;
import tomates.yt.flasback4.player.internal.EmbeddedPlayerStub;
import tomates.yt.flasback4.player.internal.IEmbeddedPlayer;
import tomates.yt.flasback4.player.internal.PlayerStateChangeListener;
import tomates.yt.flasback4.player.internal.OnFullscreenListener;
import tomates.yt.flasback4.player.internal.PlaylistEventListener;
import tomates.yt.flasback4.player.internal.PlayerConnectionListener;
import tomates.yt.flasback4.player.internal.PlayerCallbacks;
import tomates.yt.flasback4.player.internal.PlayerConnection;
import tomates.yt.flasback4.player.internal.PlayerEventListener;
import tomates.yt.flasback4.player.internal.dynamic.ObjectWrapper;
import tomates.yt.flasback4.player.internal.util.DynamicCodeProvider;
import tomates.yt.flasback4.stubs.gdata.GDataServer;

/** The library as an embedding activity uses it, against the data server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EmbeddedPlayerTest {
    /**
     * Package prefix of the binder listener descriptors passed to recorder.
     */
    private static final String PI = "tomates.yt.flasback4.player.internal.";
    /**
     * Shared by every recorder of a test; JUnit makes a new instance per test, so each test starts
     * with an empty log.
     */
    private final List<String> log = new ArrayList<>();
    private static GDataServer server;
    private static String base;
    private Activity activity;
    private PlayerConnection connection;

    /** Started before the application, which reads the server's address when it is created. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Started before the application, which reads the base URL property when it is created.
        server = new GDataServer(new FileReader("stubs/tomates/yt/flasback4/stubs/gdata/sample-data.txt"));
        base = server.start(0);
        System.setProperty(YouTubeApplication.GDATA_BASE_URL_PROPERTY, base);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so later test classes do not read the stopped server's address.
        System.clearProperty(YouTubeApplication.GDATA_BASE_URL_PROPERTY);
    }

    @Before
    public void setUp() {
        // Each stream is given a 20000 ms length, which is the duration the tests assert after
        // playing.
        for (String id : Arrays.asList("v1", "v3", "v6", "v7")) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "streams/" + id + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(20000, 0));
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private PlayerConnection connect(String key) {
        // The connection listeners are plain interfaces, so their recorders get a null descriptor;
        // the binder listeners in embed get theirs.
        PlayerConnection conn = DynamicCodeProvider.getInstance().createPlayer(activity, key,
                recorder(PlayerConnectionListener.class, null, log), recorder(PlayerCallbacks.class, null, log));
        conn.connect();
        idle();
        return conn;
    }

    /** A player with the four listeners set, as the app hands them over. */
    private IEmbeddedPlayer embed() throws Exception {
        // Needs connection to be set first; every test that embeds calls connect beforehand.
        IEmbeddedPlayer player = DynamicCodeProvider.getInstance().createDynamicCode(activity, connection);
        player.setFullscreenListener(recorder(OnFullscreenListener.class, PI + "IOnFullscreenListener", log));
        player.setPlaylistEventListener(recorder(PlaylistEventListener.class, PI + "IPlaylistEventListener", log));
        player.setPlayerStateListener(recorder(PlayerStateChangeListener.class, PI + "IPlayerStateChangeListener", log));
        player.setPlaybackEventListener(recorder(PlayerEventListener.class, PI + "IPlaybackEventListener", log));
        return player;
    }

    @Test
    public void embedsConnectsAndGivesThePlayerView() throws Exception {
        assertTrue(DynamicCodeProvider.getInstance() instanceof ApiPlayerFactory);
        connection = connect("dev-key");
        assertEquals(Arrays.asList("onConnected"), log);
        IEmbeddedPlayer player = embed();
        // Unwrapping returns the view only because the player and the test share one process;
        // across processes it would be null.
        Object view = ObjectWrapper.unwrap(player.getPlayerView());
        assertTrue(view instanceof PlayerView);
        activity.setContentView((PlayerView) view);
    }

    @Test
    public void controlsVideosAndPlaylistsWithEvents() throws Exception {
        connection = connect("dev-key");
        IEmbeddedPlayer player = embed();
        player.cueVideo("v1", 0);
        // Cueing loads without starting playback, so the player is not playing once the load is
        // seen.
        await(log, "onLoaded[v1]");
        idle();
        assertFalse(player.isPlaying());
        player.play();
        await(log, "onPlaying");
        assertTrue(log.contains("onVideoStarted"));
        // Matches the 20000 ms length given to every stream in setUp.
        assertEquals(20000, player.getDuration());
        player.seekTo(5000);
        idle();
        assertTrue(log.contains("onSeekTo[5000]"));
        assertEquals(5000, player.getCurrentTime());
        player.pause();
        assertTrue(log.contains("onPaused"));
        // After the pause above, the play media key resumes playback and reports the key as
        // handled.
        assertTrue(player.dispatchKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)));
        assertTrue(player.isPlaying());
        player.stop();
        assertTrue(log.contains("onStopped"));

        ((ApiPlayerFragment) player).setFullscreen(true);
        assertTrue(log.contains("onFullscreen[true]") && player.isFullscreen());

        // Cleared so that entries from the single-video steps cannot satisfy the playlist checks
        // below.
        log.clear();
        // The list starts at index 0 and time 0, so v1 plays first and next moves to v3.
        player.loadPlaylist(Arrays.asList("v1", "v3"), 0, 0);
        await(log, "onPlaying");
        player.next();
        await(log, "onLoaded[v3]");
        assertTrue(log.contains("onNext"));
        // Index 1 of list p3 is expected to load v7, which depends on the sample data file.
        player.loadVideoAt("p3", 0, 1);
        await(log, "onLoaded[v7]");
        ((ApiPlayerFragment) player).release();
        assertTrue(((ApiPlayerFragment) player).isReleased());
    }

    @Test
    public void stateSurvivesSaveAndRestore() throws Exception {
        connection = connect("dev-key");
        IEmbeddedPlayer player = embed();
        // Starting at index 1 means v3 is the video loaded and whose position is saved.
        player.loadPlaylist(Arrays.asList("v1", "v3"), 0, 1);
        await(log, "onLoaded[v3]");
        await(log, "onPlaying");
        player.seekTo(7000);
        idle();
        Bundle state = player.getPlayerState();
        player.release();

        log.clear();
        IEmbeddedPlayer restored = embed();
        // A fresh player on the same connection accepts the saved bundle, reloads v3 and resumes
        // at 7000 ms or later, because playback continues after the seek.
        assertTrue(restored.restoreState(state));
        await(log, "onLoaded[v3]");
        await(log, "onPlaying");
        idle();
        assertTrue(restored.getCurrentTime() >= 7000);
        // A bundle without saved player state is refused with false.
        assertFalse(restored.restoreState(new Bundle()));
    }

    @Test
    public void sameCallsReachThePlayerThroughItsProxy() throws Exception {
        connection = connect("dev-key");
        IEmbeddedPlayer local = embed();
        // On the local binder the stub finds the player itself, so no proxy is made.
        assertSame(local, EmbeddedPlayerStub.asInterface(local.asBinder()));
        // Through the relayed binder the local lookup does not find the player, so calls go
        // through EmbeddedPlayerProxy and are marshalled.
        IEmbeddedPlayer remote = EmbeddedPlayerStub.asInterface(Binders.relay(local.asBinder()));
        assertEquals("EmbeddedPlayerProxy", remote.getClass().getSimpleName());
        List<String> codes = new ArrayList<>();
        // This listener records raw transaction codes. Code 1 is onPlaying and code 2 is onPaused,
        // in PlaybackEventListenerProxy numbering.
        remote.setPlaybackEventListener(Binders.over(PlayerEventListener.class,
                Binders.codeLogger(PI + "IPlaybackEventListener", codes)));

        remote.cuePlaylist(Arrays.asList("v1", "v3"), 0, 1);
        await(log, "onLoaded[v3]");
        remote.play();
        await(codes, "1");
        assertTrue(remote.isPlaying());
        assertEquals(20000, remote.getDuration());
        // A null KeyEvent is accepted; the key code alone pauses playback, which then sends code
        // 2.
        assertTrue(remote.dispatchKeyDown(KeyEvent.KEYCODE_MEDIA_PAUSE, null));
        assertFalse(remote.isPlaying());
        assertTrue(codes.contains("2"));
        // Both sides unwrap to the same view object, so the wrapper crossing the relay still
        // resolves within this process.
        assertSame(ObjectWrapper.unwrap(local.getPlayerView()), ObjectWrapper.unwrap(remote.getPlayerView()));
        Bundle state = remote.getPlayerState();
        assertTrue(remote.restoreState(state));
    }

    @Test
    public void emptyKeyIsRefused() {
        try {
            // An empty developer key throws before any connection callback, so the log stays
            // empty.
            connect("");
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(log.isEmpty());
        }
    }

    @Test
    @Config(application = Application.class)
    public void failedConnectionReportsInternalError() {
        connection = connect("dev-key");
        assertEquals(Arrays.asList("onConnectionFailed[" + YouTubeInitializationResult.INTERNAL_ERROR + "]"), log);
    }
}
