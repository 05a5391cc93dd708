// Stands in for the analytics service: events are only logged.
package tomates.yt.flasback4.core;

import android.util.Log;

public class Analytics {

    private static final String TAG = "Analytics";

    public void trackEvent(String action) {
        Log.i(TAG, action);
    }

    public void trackEvent(String action, String label) {
        Log.i(TAG, action + " " + label);
    }

}
