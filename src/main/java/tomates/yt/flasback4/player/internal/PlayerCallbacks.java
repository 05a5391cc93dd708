package tomates.yt.flasback4.player.internal;

import tomates.yt.flasback4.player.YouTubeInitializationResult;

/** Told when a player connection cannot be made. */
public interface PlayerCallbacks {
    void onConnectionFailed(YouTubeInitializationResult result);
}
