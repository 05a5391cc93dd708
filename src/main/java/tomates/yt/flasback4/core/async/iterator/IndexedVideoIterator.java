/*
 * A video iterator that also reports its position in the sequence.
 */
package tomates.yt.flasback4.core.async.iterator;

public interface IndexedVideoIterator extends VideoIterator {
    int getIndex();
}
