/*
 * Delivers a paged entry that is already loaded, on the handler thread. It commits the requested
 * index, then passes that entry's request and video to the callback, or two nulls when no entry
 * exists there.
 */
package tomates.yt.flasback4.core.async.iterator;

final class EntryRunnable implements Runnable {

    final PagedVideoIterator owner;

    EntryRunnable(PagedVideoIterator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Index -1, or one past the loaded entries after the feed has ended, yields null, which
        // marks an end.
        VideoEntry entry = (owner.requestedIndex >= 0 &&
                owner.requestedIndex < owner.entries.size()) ?
                owner.entries.get(owner.requestedIndex) : null;
        owner.currentIndex = owner.requestedIndex;

        if (entry != null) {
            owner.callback.onResponse(entry.request, entry.video);
        } else {
            owner.callback.onResponse(null, null);
        }
    }

}
