/*
 * Static wrappers that send every log line to android.util.Log under one tag; logMessage and
 * logException are aliases for warn and error.
 */
package tomates.yt.flasback4.core;

import android.util.Log;

/**
 * Static logging over android.util.Log.
 */
public final class L {

    private static final String TAG = "Flashback";

    private L() {
    }

    /** Logs the calling method. */
    public static void debug() {
        // Index 1 of the fresh stack trace is the frame that called debug(), because index 0 is
        // debug() itself.
        Log.d(TAG, String.valueOf(new Throwable().getStackTrace()[1]));
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void logMessage(String message) {
        warn(message);
    }

    public static void logException(String message, Throwable t) {
        error(message, t);
    }

}
