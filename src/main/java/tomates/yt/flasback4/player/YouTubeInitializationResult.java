package tomates.yt.flasback4.player;

/** Outcome of connecting the player; ApiConnection reports every failure as INTERNAL_ERROR. */
public enum YouTubeInitializationResult {
    INTERNAL_ERROR
}
