package tomates.yt.flasback4.app;

/** Remembers which video the watch screen last loaded. */
public final class NowPlayingTracker {
    private String videoId;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
