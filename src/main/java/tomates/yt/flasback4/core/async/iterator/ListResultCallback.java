/*
 * Receives the single-video result for ListVideoIterator. It clears the pending request, commits
 * the requested index as current, and forwards the error or response unchanged to the iterator's
 * callback.
 */
package tomates.yt.flasback4.core.async.iterator;

import tomates.yt.flasback4.core.async.AsyncCallback;

final class ListResultCallback implements AsyncCallback {

    final ListVideoIterator owner;

    ListResultCallback(ListVideoIterator owner) {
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
        owner.pendingRequest = null;
        owner.currentIndex = owner.requestedIndex;
        owner.callback.onResponse(request, output);
    }

}
