package tomates.yt.flasback4;

/** Attribute sets read from styles: SUPPORT_ACTION_BAR[0] is the bar height. */
public final class Styleables {
    public static final int[] SUPPORT_ACTION_BAR = {android.R.attr.height};

    private Styleables() {
    }
}
