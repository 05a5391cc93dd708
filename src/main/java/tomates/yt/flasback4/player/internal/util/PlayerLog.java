/*
 * Logs warnings under one fixed Android log tag, formatted with String.format.
 */
package tomates.yt.flasback4.player.internal.util;

import android.util.Log;

public final class PlayerLog {
  public static void warn(String format, Object... args) {
    Log.w("YouTubeAndroidPlayerAPI", String.format(format, args));
  }
}
