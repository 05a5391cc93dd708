/*
 * Pairs a loaded video with the page request that returned it, so the callback receives both.
 */
package tomates.yt.flasback4.core.async.iterator;

import tomates.yt.flasback4.core.async.GDataRequest;
import tomates.yt.flasback4.core.model.Video;

final class VideoEntry {

    public final GDataRequest request;
    public final Video video;

    public VideoEntry(GDataRequest request, Video video) {
        this.request = request;
        this.video = video;
    }

}
