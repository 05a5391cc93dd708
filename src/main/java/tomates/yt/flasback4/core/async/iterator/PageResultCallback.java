/*
 * Handles a page fetched for PagedVideoIterator. It appends each video, paired with the request
 * that produced it, to the iterator's entries and records the request for the following page. It
 * then either fetches another page or posts EntryRunnable to deliver the requested entry. Errors
 * clear the pending request, commit the requested index and go straight to the callback.
 */
package tomates.yt.flasback4.core.async.iterator;

import java.util.List;

import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.async.GDataRequest;
import tomates.yt.flasback4.core.model.Page;
import tomates.yt.flasback4.core.model.Video;

final class PageResultCallback implements AsyncCallback {

    final PagedVideoIterator owner;

    PageResultCallback(PagedVideoIterator owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Object request, Exception error) {
        owner.pendingRequest = null;
        owner.currentIndex = owner.requestedIndex;
        owner.callback.onError(request, error);
    }

    @Override
    public void onResponse(Object request, Object output) {
        GDataRequest gDataRequest = (GDataRequest) request;
        Page page = (Page) output;

        owner.pendingRequest = null;

        for (Video video : (List<Video>) page.entries) {
            owner.entries.add(new VideoEntry(gDataRequest, video));
        }

        // An empty page or one without nextUri ends the feed, so hasNext then depends only on
        // loaded entries.
        if (!page.entries.isEmpty() && page.nextUri != null) {
            owner.nextPageRequest = GDataRequest.withUri(page.nextUri, owner.nextPageRequest);
        } else {
            owner.nextPageRequest = null;
        }

        if (owner.requestedIndex >= owner.entries.size() && owner.nextPageRequest != null) {
            owner.loadNextPage();
        } else {
            owner.handler.post(owner.entryRunnable);
        }
    }

}
