// Stand-in for the TV statistics service: it only logs what is reported.
package tomates.yt.flasback4.core.client;

import android.util.Log;

public class TvStatsClient {

    public void report(String event, String videoId) {
        Log.i("TvStats", event + " " + videoId);
    }
}
