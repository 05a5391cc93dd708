/*
 * Argument and state checks that throw when violated and otherwise return the checked value, so
 * they can be used inline in assignments.
 */
package tomates.yt.flasback4.player.internal.util;

import android.text.TextUtils;

public final class Preconditions {
  public static <T> T checkNotNull(T obj) {
    if (obj == null)
      throw new NullPointerException("null reference");
    return obj;
  }

  public static <T> T checkNotNullWithMessage(T obj, Object errorMessage) {
    if (obj == null)
      throw new NullPointerException(String.valueOf(errorMessage));
    return obj;
  }

  public static String checkNotEmpty(String string, Object errorMessage) {
    // TextUtils.isEmpty counts null as empty too, so a null string raises IllegalArgumentException
    // here, not NullPointerException.
    if (TextUtils.isEmpty(string))
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    return string;
  }

  public static void checkState(boolean expression) {
    if (!expression)
      throw new IllegalStateException();
  }
}
