/*
 * Drives Director through whole runs on Robolectric. FakeClient answers video requests from
 * memory, ShadowMediaPlayer plays the streams, and a dynamic proxy records each DirectorListener
 * call so tests can assert on events and their arguments. Time moves only when run advances the
 * main looper, so loading, playback, the ad and the move to the next video all happen inside those
 * calls. The tests cover playing through a two-video iterator, a failed request and its retry, a
 * missing stream, an ad before the video with its link, and the fullscreen lock.
 */
package tomates.yt.flasback4.core.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import tomates.yt.flasback4.app.player.PlayerEnvironment;
import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.async.iterator.IndexedVideoIterator;
import tomates.yt.flasback4.core.async.iterator.IteratorFactory;
import tomates.yt.flasback4.core.client.AdsClient;
import tomates.yt.flasback4.core.client.GDataClient;
import tomates.yt.flasback4.core.client.LiveClient;
import tomates.yt.flasback4.core.client.TrackStatsClient;
import tomates.yt.flasback4.core.client.TvStatsClient;
import tomates.yt.flasback4.core.client.VideoClient;
import tomates.yt.flasback4.core.client.VideoStats2Client;
import tomates.yt.flasback4.core.client.VideoStatsClient;
import tomates.yt.flasback4.core.model.VastAd;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.player.overlay.DefaultAdOverlay;
import tomates.yt.flasback4.core.player.overlay.DefaultBrandingOverlay;
import tomates.yt.flasback4.core.player.overlay.DefaultControllerOverlay;
import tomates.yt.flasback4.core.player.overlay.DefaultLiveOverlay;
import tomates.yt.flasback4.core.player.overlay.DefaultSubtitlesOverlay;
import tomates.yt.flasback4.core.utils.NetworkChecker;

@RunWith(RobolectricTestRunner.class)
public class DirectorTest {

    /** Answers video requests from memory; an id in failOnce fails its first request. */
    private static final class FakeClient extends GDataClient {
        final Set<String> failOnce = new HashSet<>();

        FakeClient() {
            super("http://localhost/");
        }

        @Override
        public void requestVideo(String id, AsyncCallback callback) {
            // remove returns true only the first time, so an id fails once and every later request
            // for it succeeds.
            if (failOnce.remove(id)) {
                callback.onError(null, new IOException("Not Found"));
            } else {
                // The stream URI matches the one setUp registers with ShadowMediaPlayer for the
                // ids a and b.
                callback.onResponse(null, new Video(id, "title " + id, null, null,
                        Uri.parse("http://localhost/stream/" + id), null, false));
            }
        }
    }

    /**
     * events and args run in parallel: args at index i holds the first argument of call i, or null
     * when the call had none.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Object> args = new ArrayList<>();
    private Activity activity;
    private FakeClient client;
    private DefaultControllerOverlay controller;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        client = new FakeClient();
        for (String id : Arrays.asList("a", "b")) {
            // Each stream lasts 2000 ms and prepares with no delay; the run durations in the tests
            // are sized against this.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost/stream/" + id),
                    new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
    }

    private Director newDirector() {
        return newDirector(new VideoClient(), new AdsClient());
    }

    private Director newDirector(VideoClient videoClient, AdsClient adsClient) {
        // A proxy stands for the listener, so every method is recorded by name without
        // implementing each one; returning null suits void methods, but a method returning a
        // primitive would make the proxy throw.
        DirectorListener listener = (DirectorListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {DirectorListener.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] a) {
                        events.add(method.getName());
                        args.add(a == null ? null : a[0]);
                        return null;
                    }
                });
        PlayerView view = new PlayerView(activity);
        PlayerSession session = new PlayerSession(activity, view.getVideoSurface(),
                new PlayerEnvironment(activity, null, new NetworkChecker(activity)));
        // Kept in a field so tests can reach the controller after the Director is built, as the
        // lock test does.
        controller = new DefaultControllerOverlay(activity);
        return Director.create(view, session, activity, null, client, null, new TvStatsClient(),
                new VideoStatsClient(), videoClient, null, null, null,
                listener, controller, new DefaultBrandingOverlay(activity),
                new DefaultAdOverlay(activity, null, controller.getTimeBar(), true),
                new DefaultLiveOverlay(activity), new DefaultSubtitlesOverlay(activity), null,
                null, adsClient, new LiveClient(), new TrackStatsClient());
    }

    private IndexedVideoIterator iterator() {
        // An iterator over the ids a and b from index 0, each resolved through the fake client.
        return IteratorFactory.ofVideoIds(client, Arrays.asList("a", "b"), null, 0);
    }

    private static void run(int millis) {
        // Advances the main looper's clock by millis and runs every task due by then; run(0) runs
        // only what is already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Object argOf(String event) {
        // The argument of the most recent call of that event; an event never seen gives index -1
        // and the get throws.
        return args.get(events.lastIndexOf(event));
    }

    @Test
    public void playsEachVideoThenStopsWithIteratorFinished() {
        Director director = newDirector();
        director.start(iterator(), VideoStats2Client.Feature.NO_FEATURE, false, 0, null);
        run(0);
        assertEquals("a", ((Video) argOf("onVideoLoaded")).id);
        assertTrue(director.isPlaying());
        assertTrue(director.hasNext());

        // 2500 ms passes the 2000 ms end of a, so the Director has moved on to b without stopping.
        run(2500);
        assertEquals("b", director.getVideoId());
        assertTrue(director.isPlaying());
        assertFalse(events.contains("onStopped"));

        // Another 2500 ms ends b, and with no third id the run stops with ITERATOR_FINISHED.
        run(2500);
        assertEquals(Director.StopReason.ITERATOR_FINISHED, argOf("onStopped"));
        assertFalse(director.isPlaying());
    }

    @Test
    public void failedRequestIsReportedAndRetried() {
        client.failOnce.add("a");
        Director director = newDirector();
        director.start(iterator(), VideoStats2Client.Feature.NO_FEATURE, false, 0, null);
        run(0);
        // The IOException from the fake client arrives wrapped, keeping its message and carrying
        // reason REQUEST_FAILED.
        DirectorException error = (DirectorException) argOf("onDirectorError");
        assertEquals(DirectorException.Reason.REQUEST_FAILED, error.reason);
        assertEquals("Not Found", error.getMessage());
        assertFalse(director.isPlaying());
        assertTrue(director.canRetry());

        // failOnce has already dropped a, so the repeated request succeeds and the video plays.
        director.retry(true);
        run(0);
        assertEquals("a", director.getVideoId());
        assertTrue(director.isPlaying());
        assertFalse(director.canRetry());
    }

    @Test
    public void missingStreamCannotBeRetried() {
        // A client that finds no stream URI gives NO_STREAMS, which the test expects retry to
        // refuse.
        Director director = newDirector(new VideoClient() {
            @Override
            public Uri getStreamUri(Video video) {
                return null;
            }
        }, new AdsClient());
        director.start(iterator(), VideoStats2Client.Feature.NO_FEATURE, false, 0, null);
        run(0);
        assertEquals(DirectorException.Reason.NO_STREAMS,
                ((DirectorException) argOf("onDirectorError")).reason);
        assertFalse(director.canRetry());
    }

    @Test
    public void adPlaysBeforeTheVideoAndOpensItsLink() {
        Uri ad = Uri.parse("http://localhost/ad");
        Uri link = Uri.parse("http://localhost/advertiser");
        // The ad stream lasts 1000 ms, so run(1500) below carries it past its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad.toString()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        Director director = newDirector(new VideoClient(),
                new AdsClient(new VastAd(ad, link, false)));
        director.start(iterator(), VideoStats2Client.Feature.NO_FEATURE, false, 0, null);
        run(0);
        assertTrue(events.contains("onAdStarted") && director.isAdShowing());
        director.openLearnMore();
        // Opening the link starts an activity whose data is the advertiser URI, and playback is
        // then expected to be paused.
        assertEquals(link, shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(director.isPlaying());

        director.play(false);
        run(1500);
        // onAdEnded is reported with the video the ad came before, after which a plays.
        assertEquals("a", ((Video) argOf("onAdEnded")).id);
        assertFalse(director.isAdShowing());
        assertTrue(director.isPlaying());
    }

    @Test
    public void lockedControlsReachTheListener() {
        newDirector();
        // Locking through the controller is expected to reach the DirectorListener as
        // onLockChanged(true).
        controller.setLockedInFullscreen(true);
        assertEquals(true, argOf("onLockChanged"));
    }
}
