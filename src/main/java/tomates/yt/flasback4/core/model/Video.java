package tomates.yt.flasback4.core.model;

import android.net.Uri;

/**
 * A video as the data service describes it. editUri is null unless the feed lets the user edit
 * the entry (an upload, or a playlist or favorites entry).
 */
public class Video {

    public final String id;
    public final String title;
    public final Uri editUri;
    public final Uri hqThumbnailUri;
    public final Uri streamUri;
    public final Uri watchUri;
    private final boolean live;

    public Video(String id, String title, Uri editUri, Uri hqThumbnailUri, Uri streamUri,
            Uri watchUri, boolean live) {
        this.id = id;
        this.title = title;
        this.editUri = editUri;
        this.hqThumbnailUri = hqThumbnailUri;
        this.streamUri = streamUri;
        this.watchUri = watchUri;
        this.live = live;
    }

    public boolean isLive() {
        return live;
    }

    @Override
    public String toString() {
        return "Video[" + id + " " + title + "]";
    }

}
