package tomates.yt.flasback4.app.honeycomb.phone;

import tomates.yt.flasback4.app.remote.RemoteControl;

/**
 * Maps RemoteControl.State ordinals to case numbers, CONNECTING to 1 and CONNECTED to 2.
 */
final class RemoteStateSwitchMap {
  static final int[] CASE_NUMBERS = new int[RemoteControl.State.values().length];

  static {
    // NoSuchFieldError is swallowed so a missing constant leaves its slot at zero instead of
    // failing class loading.
    try {
      CASE_NUMBERS[RemoteControl.State.CONNECTING.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      CASE_NUMBERS[RemoteControl.State.CONNECTED.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }
  }
}
