// Stand-in for the music track statistics service: it only logs the tracks played.
package tomates.yt.flasback4.core.client;

import android.util.Log;

public class TrackStatsClient {

    public void trackPlayed(String videoId) {
        Log.i("TrackStats", "played " + videoId);
    }
}
