/*
 * Walks a video feed that arrives in pages, loading more pages only when the requested index lies
 * past the loaded entries. Navigation cancels pending work and calls loadAt. loadAt either fetches
 * the next page through the RequestSource or posts EntryRunnable to report the entry. For a
 * fetched page, PageResultCallback appends its entries and repeats the fetch until the index is
 * covered or the feed ends. entries only grow and are kept across moves, so going back never
 * refetches, and nextPageRequest becomes null once the feed has ended. All calls must come from
 * the thread that created the Handler, with setCallback first.
 */
package tomates.yt.flasback4.core.async.iterator;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.async.Cancelable;
import tomates.yt.flasback4.core.async.GDataRequest;
import tomates.yt.flasback4.core.async.HandlerCallback;
import tomates.yt.flasback4.core.async.RequestSource;
import tomates.yt.flasback4.core.utils.Preconditions;

public final class PagedVideoIterator implements IndexedVideoIterator {

    private final RequestSource requester;
    private final GDataRequest firstPageRequest;
    /**
     * Every video loaded so far, in feed order; position i of the iterator is entries.get(i).
     */
    final List<VideoEntry> entries;
    final Handler handler;

    AsyncCallback callback;
    Cancelable pendingRequest;
    GDataRequest nextPageRequest;
    int currentIndex;
    int requestedIndex;

    final EntryRunnable entryRunnable;

    private final PageResultCallback pageCallback;

    @Override
    public VideoIterator copy() {
        // The copy starts at index 0 with no loaded entries and fetches again from the first page.
        return new PagedVideoIterator(requester, firstPageRequest);
    }

    private PagedVideoIterator(RequestSource requester, GDataRequest firstPageRequest) {
        this(requester, firstPageRequest, 0);
    }

    public PagedVideoIterator(RequestSource requester, GDataRequest firstPageRequest,
            int startIndex) {
        // There is no upper bound here because the feed length is unknown until its pages load.
        Preconditions.checkArgument(startIndex >= 0,
                "startIndex=" + startIndex + " must be >= 0");

        this.firstPageRequest = Preconditions.checkNotNull(firstPageRequest,
                "firstPageRequest cannot be null");
        // A non-null nextPageRequest means more entries may exist; the first page is the first to
        // fetch.
        this.nextPageRequest = firstPageRequest;
        this.requester = Preconditions.checkNotNull(requester, "requester cannot be null");

        entryRunnable = new EntryRunnable(this);
        pageCallback = new PageResultCallback(this);
        entries = new ArrayList<>();
        handler = new Handler();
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
        loadAt(requestedIndex);
    }

    @Override
    public boolean hasNext() {
        checkThread();

        // True while a loaded entry lies ahead or another page may exist, even if that page turns
        // out empty.
        return currentIndex < entries.size() - 1 || nextPageRequest != null;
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
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getIndex() {
        checkCallback();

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

    // Fetches further pages until the requested index is loaded or the feed ends
    private void loadAt(int index) {
        // The entry count becomes the upper bound only once the feed has ended; e.g. with 20
        // entries and no next page, index 25 becomes 20 and EntryRunnable reports nulls.
        requestedIndex = Math.max(-1,
                Math.min(index, nextPageRequest == null ? entries.size() : Integer.MAX_VALUE));

        // One page may not reach the index, so PageResultCallback calls loadNextPage again until
        // requestedIndex is loaded or the feed ends.
        if (requestedIndex >= entries.size() && nextPageRequest != null) {
            loadNextPage();
        } else {
            handler.post(entryRunnable);
        }
    }

    /**
     * Also called by PageResultCallback; both callers check first that nextPageRequest is
     * non-null.
     */
    final void loadNextPage() {
        pendingRequest = Cancelable.of(pageCallback);
        requester.request(nextPageRequest, HandlerCallback.create(handler, pendingRequest));
    }

}
