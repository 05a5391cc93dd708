// Stand-in for the playback statistics service: it only logs the pings.
package tomates.yt.flasback4.core.client;

import android.util.Log;

public class VideoStatsClient {

    public void ping(String event, String videoId, int positionMillis) {
        Log.i("VideoStats", event + " " + videoId + " at " + positionMillis + "ms");
    }
}
