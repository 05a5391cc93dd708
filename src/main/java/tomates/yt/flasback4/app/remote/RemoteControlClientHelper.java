/*
 * Interface with no methods; RemotePlaybackController requires a non-null instance.
 */
package tomates.yt.flasback4.app.remote;

public interface RemoteControlClientHelper {
}
