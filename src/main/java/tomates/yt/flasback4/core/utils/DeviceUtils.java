package tomates.yt.flasback4.core.utils;

import android.content.Context;

/** Facts about the device. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The same test as Util.isTablet, under the name the watch screen calls. */
    public static boolean isTablet(Context context) {
        return Util.isTablet(context);
    }
}
