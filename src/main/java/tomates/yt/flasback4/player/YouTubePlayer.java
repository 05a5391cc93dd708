package tomates.yt.flasback4.player;

/** The embedded player as its users see it; the reasons travel by name over binder. */
public interface YouTubePlayer {
    enum ErrorReason {
        NETWORK_ERROR,
        NOT_PLAYABLE,
        INTERNAL_ERROR
    }
}
