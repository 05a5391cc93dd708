package tomates.yt.flasback4.core.player;

/**
 * Why the Director could not play: the request for the video failed, the video has no stream,
 * or the player failed on the stream.
 */
public final class DirectorException extends Exception {

    public enum Reason {
        REQUEST_FAILED,
        NO_STREAMS,
        BAD_STATE
    }

    public final Reason reason;

    public DirectorException(Reason reason, String message, Throwable cause) {
        super(message, cause);
        this.reason = reason;
    }
}
