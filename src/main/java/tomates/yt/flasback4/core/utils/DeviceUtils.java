package tomates.yt.flasback4.core.utils;

import android.content.Context;
import android.content.res.Configuration;

/** Facts about the device. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** A large or extra-large screen counts as a tablet. */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
