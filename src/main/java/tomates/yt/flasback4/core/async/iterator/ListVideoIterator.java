/*
 * Walks a fixed list of video ids, fetching one video per step through the GDataClient and
 * reporting it to a single AsyncCallback. next, previous and reload cancel any pending work and
 * then call loadAt. loadAt clamps the target, stores it in requestedIndex, and either starts a
 * fetch whose result ListResultCallback delivers or posts ClearRunnable for an out-of-range index.
 * Both helpers copy requestedIndex into currentIndex only when they report, so each move is
 * relative to the last delivered position. Every call must come from the thread that built the
 * iterator, and setCallback must come before any navigation.
 */
package tomates.yt.flasback4.core.async.iterator;

import android.os.Handler;

import java.util.Arrays;
import java.util.List;

import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.async.Cancelable;
import tomates.yt.flasback4.core.async.HandlerCallback;
import tomates.yt.flasback4.core.client.GDataClient;
import tomates.yt.flasback4.core.model.UserAuth;
import tomates.yt.flasback4.core.utils.Preconditions;

public final class ListVideoIterator implements IndexedVideoIterator {

    private final GDataClient client;
    private final UserAuth auth;
    private String[] videoIds;
    private final Handler handler;

    /**
     * These four are written by ListResultCallback and ClearRunnable; pendingRequest is non-null
     * only while a fetch is in flight.
     */
    AsyncCallback callback;
    Cancelable pendingRequest;
    int requestedIndex;
    int currentIndex;

    private final ClearRunnable endNotifier;
    private final ListResultCallback resultCallback;

    @Override
    public VideoIterator copy() {
        // The copy restarts at index 0 with no callback and none of this iterator's progress,
        // sharing only the client and auth.
        return new ListVideoIterator(Arrays.asList(videoIds), client, auth);
    }

    private ListVideoIterator(List<String> videoIds, GDataClient client, UserAuth auth) {
        this(videoIds, client, auth, 0);
    }

    public ListVideoIterator(List<String> videoIds, GDataClient client, UserAuth auth,
            int startIndex) {
        // An empty list accepts any startIndex; otherwise startIndex must address an element.
        Preconditions.checkArgument((startIndex >= 0 && startIndex < videoIds.size()) ||
                videoIds.size() == 0,
                "startIndex=" + startIndex + " must be >= 0 and < videoIds.size()" +
                        "=" + videoIds.size());

        this.client = Preconditions.checkNotNull(client, "gdataClient cannot be null");
        this.videoIds = videoIds.toArray(new String[videoIds.size()]);
        this.auth = auth;

        resultCallback = new ListResultCallback(this);
        endNotifier = new ClearRunnable(this);

        // new Handler() binds to the calling thread's Looper, so construction needs a Looper
        // thread, and checkThread later admits only that thread.
        handler = new Handler();
        // Starting one before startIndex makes the first next() load startIndex; e.g. startIndex 2
        // gives currentIndex 1, and next() loads 2.
        currentIndex = startIndex - 1;
        requestedIndex = startIndex - 1;
    }

    @Override
    public void setCallback(AsyncCallback callback) {
        checkThread();

        this.callback = Preconditions.checkNotNull(callback, "Callback cannot be null");
    }

    @Override
    public void next() {
        checkCallback();

        cancel();
        loadAt(currentIndex + 1);
    }

    @Override
    public void previous() {
        checkCallback();

        cancel();
        loadAt(currentIndex - 1);
    }

    @Override
    public void reload() {
        checkCallback();

        cancel();
        // Repeats the last requested index, even if its result was never delivered.
        loadAt(requestedIndex);
    }

    @Override
    public boolean hasNext() {
        checkThread();

        // With three ids and currentIndex -1 this is true (−1 < 2); at index 2 it is false.
        return currentIndex < videoIds.length - 1;
    }

    @Override
    public boolean hasPrevious() {
        checkThread();

        return currentIndex > 0;
    }

    @Override
    public void cancel() {
        checkThread();

        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        // Removing every message on this handler also drops a ClearRunnable that was posted but
        // has not run yet.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getIndex() {
        checkCallback();

        // May run ahead of currentIndex while a load is pending, and is -1 or videoIds.length at
        // the ends.
        return requestedIndex;
    }

    private void checkCallback() {
        checkThread();

        Preconditions.checkNotNull(callback, "Callback must be set first");
    }

    private void checkThread() {
        Preconditions.checkState(Thread.currentThread() == handler.getLooper().getThread(),
                "All iterator invocations must be done on the same thread");
    }

    // Out-of-range indexes are reported as an empty result
    private void loadAt(int index) {
        // Clamping to [-1, length] keeps repeated moves past an end one step outside; e.g. with 3
        // ids, index 5 becomes 3, and a later previous() loads 2.
        requestedIndex = Math.max(-1, Math.min(index, videoIds.length));

        if (requestedIndex >= 0 && requestedIndex <= videoIds.length - 1) {
            // Keeping the Cancelable in pendingRequest lets cancel() call cancel on it before the
            // next load.
            pendingRequest = Cancelable.of(resultCallback);
            HandlerCallback handlerCallback = HandlerCallback.create(handler, pendingRequest);

            // A non-null auth selects the authenticated video request.
            if (auth != null) {
                client.requestAuthenticatedVideo(videoIds[requestedIndex], auth, handlerCallback);
            } else {
                client.requestVideo(videoIds[requestedIndex], handlerCallback);
            }
        } else {
            handler.post(endNotifier);
        }
    }

}
