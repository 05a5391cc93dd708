package tomates.yt.flasback4.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.widget.Toast;

import tomates.yt.flasback4.core.model.Video;

public final class Util {

    public static final int SDK_INT = Build.VERSION.SDK_INT;
    /** Same as SDK_INT, the name some callers use. */
    public static final int sdkInt = SDK_INT;

    private Util() {
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    /** Large and extra-large screens count as tablets. */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The watch page the data server gives for the video. */
    public static String getWatchUrl(Video video) {
        return video.watchUri == null ? null : video.watchUri.toString();
    }

}
