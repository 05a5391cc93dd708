package tomates.yt.flasback4.player.internal.dynamic;

/** Holder of the error raised when the player's code cannot be loaded. */
public final class YouTubeDynamicCode {
    private YouTubeDynamicCode() {
    }

    public static final class DynamicCodeException extends Exception {
        public DynamicCodeException(String message) {
            super(message);
        }
    }
}
