// Stand-in for the second playback statistics service: only the feature that started a watch
// is used, and it travels to the stats pings.
package tomates.yt.flasback4.core.client;

public class VideoStats2Client {

    /** Where a watch was started from; intents carry the ordinal. */
    public enum Feature {
        NO_FEATURE,
        EXTERNAL_URL,
        REMOTE_QUEUE
    }
}
