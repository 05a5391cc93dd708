/*
 * Runs video iterators from IteratorFactory, plus a PagedVideoIterator built by hand, against a
 * GDataServer that is loaded from the sample data file and started fresh for each test. A Recorder
 * callback collects every request, result or error, along with the thread that delivered it. Its
 * await method polls the main looper until the wanted count arrives, because answers come back
 * from the local server. The tests walk an id list, including a private video that fails for
 * anonymous callers but loads for its signed-in owner, and walk a paged playlist whose first load
 * fetches the page holding the start index.
 */
package tomates.yt.flasback4.core.async.iterator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.async.AuthCallback;
import tomates.yt.flasback4.core.async.GDataRequest;
import tomates.yt.flasback4.core.async.UserAuthorizer;
import tomates.yt.flasback4.core.client.GDataClient;
import tomates.yt.flasback4.core.model.UserAuth;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.stubs.gdata.GDataServer;

/** Video id lists and feed pages through IteratorFactory against the in-process data server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IteratorJobsTest {

    /**
     * FileReader resolves this relative path against the test run's working directory.
     */
    static final String DATA = "stubs/tomates/yt/flasback4/stubs/gdata/sample-data.txt";

    /** Records what reaches a callback, and on which thread. */
    static final class Recorder implements AsyncCallback {
        /**
         * Parallel lists, one entry per delivery in arrival order, so index i in each list
         * describes the same call.
         */
        final List<Object> requests = new ArrayList<>();
        final List<Object> results = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();

        @Override
        public void onError(Object request, Exception error) {
            // An error is recorded like a result, with the Exception in results, so await counts
            // both kinds.
            onResponse(request, error);
        }

        @Override
        public void onResponse(Object request, Object result) {
            requests.add(request);
            results.add(result);
            threads.add(Thread.currentThread());
        }

        /** Runs the main looper until the n-th result is in; returns it. */
        Object await(int n) throws InterruptedException {
            // Gives up after 10 s of 5 ms idle-and-sleep rounds; the assertEquals then fails with
            // the count that did arrive, otherwise the n-th delivery, counted from 1, is returned.
            long end = System.currentTimeMillis() + 10000;
            while (results.size() < n && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertEquals(n, results.size());
            return results.get(n - 1);
        }
    }

    private GDataServer server;
    private String base;
    private GDataClient client;

    @Before
    public void setUp() throws Exception {
        // A new server per test, stopped in tearDown; start(0) returns the base URL the client is
        // built on.
        server = new GDataServer(new FileReader(DATA));
        base = server.start(0);
        client = new GDataClient(base);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs alice in through AccountManager, as a run does, and gets her auth. */
    private UserAuth signIn() throws InterruptedException {
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        Account alice = new Account("alice", UserAuthorizer.ACCOUNT_TYPE);
        accounts.addAccountExplicitly(alice, null, null);
        // The token is stored ahead so that AccountManager has one to hand back when getAuth asks
        // for alice.
        accounts.setAuthToken(alice, UserAuthorizer.AUTH_TOKEN_TYPE, "alice-token");
        final UserAuth[] auth = new UserAuth[1];
        new UserAuthorizer(RuntimeEnvironment.getApplication()).getAuth(new AuthCallback() {
            @Override
            public void onAuthenticated(UserAuth userAuth) {
                auth[0] = userAuth;
            }

            @Override
            public void onNotAuthenticated() {
            }

            @Override
            public void onAuthError(String accountName, Exception e) {
            }
        });
        // The auth callback runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("alice", auth[0].account.name);
        return auth[0];
    }

    private static String title(Object result) {
        return ((Video) result).title;
    }

    @Test
    public void videoIdsAreFetchedStepByStepSignedInOrNot() throws Exception {
        IndexedVideoIterator it =
                IteratorFactory.ofVideoIds(client, Arrays.asList("v1", "v5", "v3"), null, 0);
        Recorder recorder = new Recorder();
        it.setCallback(recorder);

        it.next();
        assertEquals("Sunrise over the bay", title(recorder.await(1)));
        // Although the answer comes from the server, it is delivered on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), recorder.threads.get(0));
        assertTrue(it.hasNext());
        assertFalse(it.hasPrevious());

        it.next();  // v5 is private: an error, and the position still moves
        assertEquals("Forbidden", ((Exception) recorder.await(2)).getMessage());
        // Index 1 is v5's position, so the error still counts as a step.
        assertEquals(1, it.getIndex());

        it.next();
        assertEquals("Skateboard tricks for beginners", title(recorder.await(3)));
        // After the last id there is no next, but there is a previous.
        assertFalse(it.hasNext());
        assertTrue(it.hasPrevious());

        it.next();
        // A next past the end delivers a null result with a null request, and the index becomes 3,
        // the list's size.
        assertNull(recorder.await(4));
        assertNull(recorder.requests.get(3));
        assertEquals(3, it.getIndex());

        // Signed in as alice, the same private v5 now loads.
        IndexedVideoIterator signed = IteratorFactory.ofVideoId(client, "v5", signIn());
        Recorder signedRecorder = new Recorder();
        signed.setCallback(signedRecorder);
        signed.next();
        assertEquals("Family trip draft", title(signedRecorder.await(1)));
        // The owner is given the edit link that deletes the upload.
        assertEquals(base + "videos/v5", ((Video) signedRecorder.results.get(0)).editUri.toString());
    }

    @Test
    public void feedPagesLoadUntilTheIndexIsCoveredThenTheEnd() throws Exception {
        // Playlist p1 holds 5 videos; 2 a page puts index 4 on the third page.
        IndexedVideoIterator it = IteratorFactory.ofFeed(client, "playlists/p1?max-results=2", 4);
        Recorder recorder = new Recorder();
        it.setCallback(recorder);

        it.next();
        assertEquals("Making fresh pasta", title(recorder.await(1)));
        assertEquals("5", ((GDataRequest) recorder.requests.get(0)).uri
                .getQueryParameter("start-index"));
        // Index 4 is the last of the 5 videos.
        assertFalse(it.hasNext());

        it.previous();  // already loaded
        assertEquals("Guitar lesson two", title(recorder.await(2)));

        it.next();
        assertEquals("Making fresh pasta", title(recorder.await(3)));
        it.next();
        // A next past the end delivers null and leaves the index at 5.
        assertNull(recorder.await(4));
        assertEquals(5, it.getIndex());

        // A private playlist through the signed requester keeps the auth on every page.
        UserAuth auth = signIn();
        // Page size 1 with a start index of 1; the requester and request are the authenticated
        // ones, so the auth object must reach the delivered request.
        PagedVideoIterator signed = new PagedVideoIterator(client.getAuthPlaylistRequester(),
                client.getRequestFactory().authenticatedPlaylistRequest(
                        Uri.parse(base + "playlists/p2?max-results=1"), auth), 1);
        Recorder signedRecorder = new Recorder();
        signed.setCallback(signedRecorder);
        signed.next();
        assertEquals("Sunrise over the bay", title(signedRecorder.await(1)));
        assertSame(auth, ((GDataRequest) signedRecorder.requests.get(0)).auth);
    }

}
