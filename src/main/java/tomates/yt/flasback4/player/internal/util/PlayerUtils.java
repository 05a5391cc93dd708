package tomates.yt.flasback4.player.internal.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PlayerUtils {
    private PlayerUtils() {
    }

    /** Formats an API version number such as 1100 as "1.1.0". */
    public static String apiVersion(int version) {
        return (version / 1000) + "." + (version / 100 % 10) + "." + (version % 100);
    }

    /** The calling app's version name, or its version code when it has no name. */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Cannot read the version of " + context.getPackageName(), e);
        }
    }
}
