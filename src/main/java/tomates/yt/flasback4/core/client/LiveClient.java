// Stand-in for the live broadcast service: a live video plays the stream the data server gives.
package tomates.yt.flasback4.core.client;

import android.net.Uri;

import tomates.yt.flasback4.core.model.Video;

public class LiveClient {

    public Uri getLiveStreamUri(Video video) {
        return video.streamUri;
    }
}
