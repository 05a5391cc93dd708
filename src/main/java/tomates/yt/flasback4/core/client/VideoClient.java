package tomates.yt.flasback4.core.client;

import android.net.Uri;

import tomates.yt.flasback4.core.model.Video;

/**
 * Finds the stream to play for a video: the stream URL the data service gives with each video.
 */
public class VideoClient {

    /** The video's stream, or null when it has none. */
    public Uri getStreamUri(Video video) {
        return video.streamUri;
    }
}
