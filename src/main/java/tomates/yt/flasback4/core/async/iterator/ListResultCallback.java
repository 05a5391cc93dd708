package tomates.yt.flasback4.core.async.iterator;

import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.async.GDataRequest;
import tomates.yt.flasback4.core.model.Video;

/**
 * Runs through the iterator's handler. It commits requestedIndex as current only once the fetch
 * finishes.
 */
final class ListResultCallback implements AsyncCallback {

    final ListVideoIterator owner;

    ListResultCallback(ListVideoIterator owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Object request, Exception error) {
        GDataRequest gDataRequest = (GDataRequest) request;

        owner.pendingRequest = null;
        // An error still moves the position, so next() can continue past a failed id.
        owner.currentIndex = owner.requestedIndex;
        owner.callback.onError(gDataRequest, error);
    }

    @Override
    public void onResponse(Object request, Object output) {
        GDataRequest gDataRequest = (GDataRequest) request;
        Video video = (Video) output;

        owner.pendingRequest = null;
        owner.currentIndex = owner.requestedIndex;
        owner.callback.onResponse(gDataRequest, video);
    }

}
