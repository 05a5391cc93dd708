package tomates.yt.flasback4.app.remote;

/**
 * Application-wide holder of remote state that outlives one watch screen. The watch screen keeps
 * it for its helpers.
 */
public final class RemoteStateHolder {
}
