package tomates.yt.flasback4.core.player;

/**
 * What the app's player is doing now. The watch screen hands it to the Director; nothing reads it
 * yet, so it holds nothing.
 */
public final class PlaybackMonitor {
}
