package tomates.yt.flasback4.core.player;

/**
 * The user's playback choices that the player session follows.
 */
public final class PlayerSettings {
    /** Prefer the high-quality stream where one is offered. */
    public final boolean hq;

    public PlayerSettings(boolean hq) {
        this.hq = hq;
    }
}
