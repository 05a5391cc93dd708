/*
 * Handles an out-of-range list position: commits the requested index as current and sends the
 * callback a null request and output.
 */
package tomates.yt.flasback4.core.async.iterator;

final class ClearRunnable implements Runnable {

    final ListVideoIterator owner;

    ClearRunnable(ListVideoIterator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.currentIndex = owner.requestedIndex;
        owner.callback.onResponse(null, null);
    }

}
