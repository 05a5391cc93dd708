package tomates.yt.flasback4.core.player;

/**
 * What the app's player is doing now: the video it has and whether it plays. The Director keeps
 * it up to date.
 */
public final class PlaybackMonitor {

    private String videoId;
    private boolean playing;

    void update(String videoId, boolean playing) {
        this.videoId = videoId;
        this.playing = playing;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isPlaying() {
        return playing;
    }
}
