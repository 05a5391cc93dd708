/*
 * Asynchronous, two-way navigation over videos, with results reported to one callback; copy yields
 * a new iterator over the same source.
 */
package tomates.yt.flasback4.core.async.iterator;

import tomates.yt.flasback4.core.async.AsyncCallback;

public interface VideoIterator {

    void setCallback(AsyncCallback callback);

    VideoIterator copy();

    void next();
    void previous();
    void reload();

    boolean hasNext();
    boolean hasPrevious();

    void cancel();

}
