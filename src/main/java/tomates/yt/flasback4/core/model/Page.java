package tomates.yt.flasback4.core.model;

import android.net.Uri;

import java.util.List;

/**
 * One page of a feed. nextUri is null on the last page; totalResults counts the whole feed.
 */
public class Page<T> {

    public final List<T> entries;
    public final Uri nextUri;
    public final int totalResults;

    public Page(List<T> entries, Uri nextUri, int totalResults) {
        this.entries = entries;
        this.nextUri = nextUri;
        this.totalResults = totalResults;
    }

}
