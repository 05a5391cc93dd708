/*
 * Checks the iterators' rules with fakes that answer synchronously inside the call. FakeClient
 * answers single-video fetches and fails ids that begin with "bad", while FakeFeed serves pages of
 * generated videos whose URI's last segment is the start offset. The idle helper runs the main
 * looper and then reduces the newest delivery to a video id, "error" or null. With it the tests
 * check clamping one step past either end and that errors still move the position. They also check
 * that reload repeats the current fetch with only the newest request reporting, that cancel
 * delivers nothing, and where copy() starts.
 */
package tomates.yt.flasback4.core.async.iterator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.async.GDataRequest;
import tomates.yt.flasback4.core.async.RequestSource;
import tomates.yt.flasback4.core.client.GDataClient;
import tomates.yt.flasback4.core.model.Page;
import tomates.yt.flasback4.core.model.UserAuth;
import tomates.yt.flasback4.core.model.Video;

/** The iterators' rules with clients that answer at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IteratorRulesTest {

    /** Answers each video fetch at once; ids starting with "bad" fail. */
    static final class FakeClient extends GDataClient {
        /**
         * The id and auth of each fetch, in call order, so tests can count fetches and see which
         * auth each one used.
         */
        final List<String> fetched = new ArrayList<>();
        final List<UserAuth> auths = new ArrayList<>();

        FakeClient() {
            super("http://localhost/");
        }

        @Override
        public void requestVideo(String id, AsyncCallback callback) {
            // Unsigned fetches take the authenticated path with a null auth, so both kinds are
            // recorded.
            requestAuthenticatedVideo(id, null, callback);
        }

        @Override
        public void requestAuthenticatedVideo(String id, UserAuth auth, AsyncCallback callback) {
            fetched.add(id);
            auths.add(auth);
            // The request is built from the id itself, so each delivery carries a distinct
            // request.
            GDataRequest request = new GDataRequest(Uri.parse(id), auth);
            if (id.startsWith("bad")) {
                callback.onError(request, new IOException("Not Found"));
            } else {
                callback.onResponse(request, video(id));
            }
        }
    }

    /** A feed of `total` videos, `size` a page; fails once when failNext is set. */
    static final class FakeFeed implements RequestSource {
        final int total;
        final int size;
        final List<GDataRequest> requests = new ArrayList<>();
        boolean failNext;

        FakeFeed(int total, int size) {
            this.total = total;
            this.size = size;
        }

        @Override
        public void request(GDataRequest request, AsyncCallback callback) {
            requests.add(request);
            if (failNext) {
                // The flag is cleared before failing, so exactly one request fails.
                failNext = false;
                callback.onError(request, new IOException("Internal Server Error"));
                return;
            }
            // With total 3 and size 2, "feed/0" gives e0 and e1 with next "feed/2", and "feed/2"
            // gives e2 with no next, since 4 is not below 3.
            int start = Integer.parseInt(request.uri.getLastPathSegment());
            List<Video> entries = new ArrayList<>();
            for (int i = start; i < Math.min(total, start + size); i++) {
                entries.add(video("e" + i));
            }
            int next = start + size;
            callback.onResponse(request, new Page<Video>(entries,
                    next < total ? Uri.parse("feed/" + next) : null, total));
        }
    }

    static Video video(String id) {
        return new Video(id, id, null, null, null, null, false);
    }

    private static String idle(IteratorJobsTest.Recorder recorder) {
        shadowOf(Looper.getMainLooper()).idle();
        Object last = recorder.results.get(recorder.results.size() - 1);
        // A Video becomes its id, a null result stays null, and anything else, an Exception here,
        // becomes "error".
        return last instanceof Video ? ((Video) last).id : last == null ? null : "error";
    }

    @Test
    public void listClampsOneStepPastEitherEndAndReportsTheEnd() {
        FakeClient client = new FakeClient();
        // The list is a and b, and the first next() fetches position 1.
        IndexedVideoIterator it = IteratorFactory.ofVideoIds(client, Arrays.asList("a", "b"), null, 1);
        IteratorJobsTest.Recorder recorder = new IteratorJobsTest.Recorder();
        it.setCallback(recorder);

        it.next();
        assertEquals("b", idle(recorder));
        // Past the end a next delivers null, and a further next also delivers null while the index
        // stays at 2, one past the last.
        it.next();
        assertNull(idle(recorder));
        it.next();
        assertNull(idle(recorder));
        assertEquals(2, it.getIndex());
        // Going back from 2 fetches b at 1, then a at 0, then delivers null at -1.
        it.previous();
        assertEquals("b", idle(recorder));
        it.previous();
        assertEquals("a", idle(recorder));
        it.previous();
        assertNull(idle(recorder));
        it.previous();  // past the start: clamped to -1
        assertNull(idle(recorder));
        assertEquals(-1, it.getIndex());
        assertFalse(it.hasPrevious());
        // Only three fetches happened, so the null deliveries at either end fetched nothing.
        assertEquals(Arrays.asList("b", "b", "a"), client.fetched);
    }

    @Test
    public void listErrorsMoveThePositionAndOnlyTheNewestRequestReports() {
        FakeClient client = new FakeClient();
        UserAuth auth = new UserAuth(null, "t");
        IndexedVideoIterator it =
                IteratorFactory.ofVideoIds(client, Arrays.asList("bad1", "c"), auth, 0);
        IteratorJobsTest.Recorder recorder = new IteratorJobsTest.Recorder();
        it.setCallback(recorder);

        it.next();
        // bad1 fails, yet the position moves past it, so a next still exists.
        assertEquals("error", idle(recorder));
        assertTrue(it.hasNext());
        // Both fetches of c answer at once, but after idling only the reload's answer reaches the
        // recorder.
        it.next();
        it.reload();  // drops the delivery of the first
        assertEquals("c", idle(recorder));
        assertEquals(2, recorder.results.size());
        assertEquals(Arrays.asList("bad1", "c", "c"), client.fetched);
        // The reload fetch uses the iterator's auth.
        assertSame(auth, client.auths.get(2));

        // A copy walks the same ids with the same auth from the first one.
        VideoIterator copy = it.copy();
        copy.setCallback(recorder);
        copy.next();
        assertEquals("error", idle(recorder));
        // The copy's first fetch is bad1, made with the same auth.
        assertEquals("bad1", client.fetched.get(3));
        assertSame(auth, client.auths.get(3));

        // cancel before idling drops the pending delivery, so the count stays at 3.
        it.next();
        it.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, recorder.results.size());
    }

    @Test
    public void aPageErrorMovesThePositionAndReloadAsksForThatPageAgain() {
        // Three entries at two a page, starting at offset 0.
        FakeFeed feed = new FakeFeed(3, 2);
        PagedVideoIterator it = new PagedVideoIterator(feed,
                new GDataRequest(Uri.parse("feed/0"), null), 0);
        IteratorJobsTest.Recorder recorder = new IteratorJobsTest.Recorder();
        it.setCallback(recorder);
        it.next();
        assertEquals("e0", idle(recorder));
        it.next();
        assertEquals("e1", idle(recorder));

        feed.failNext = true;
        // The page fetch for the third step fails, yet the index still moves to 2 and a next still
        // exists.
        it.next();
        assertEquals("error", idle(recorder));
        assertEquals(2, it.getIndex());
        assertTrue(it.hasNext());
        it.reload();
        assertEquals("e2", idle(recorder));
        // The reload asks for feed/2 again, the same URI as the failed request.
        assertEquals("feed/2", feed.requests.get(2).uri.toString());
        assertEquals(feed.requests.get(1).uri, feed.requests.get(2).uri);

        // The copy starts over from the first page.
        VideoIterator copy = it.copy();
        copy.setCallback(recorder);
        copy.next();
        assertEquals("e0", idle(recorder));
        // The copy's first request is feed/0.
        assertEquals("feed/0", feed.requests.get(3).uri.toString());
    }

}
