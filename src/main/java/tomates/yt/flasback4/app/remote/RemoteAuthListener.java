package tomates.yt.flasback4.app.remote;

/**
 * A screen playing locally that follows the connected remote (MediaRouteManager.addListener). It
 * tells what it plays, so a hand-off to or from the TV keeps the video and position.
 */
public interface RemoteAuthListener extends RemoteControlObserver {
    String getCurrentVideoId();

    int getCurrentPosition();
}
