package tomates.yt.flasback4.app.honeycomb.tablet;

/**
 * The watch screen on a tablet: rotation keeps the current mode; the player sits beside the info
 * in landscape and above it in portrait.
 */
public class WatchActivity extends tomates.yt.flasback4.app.honeycomb.phone.WatchActivity {
    @Override
    protected boolean isLargeLayout() {
        return true;
    }

    @Override
    protected void layoutForOrientation(boolean isLandscape) {
        layoutPlayer(isLandscape, isLandscape ? 0.6f : 1);
    }
}
