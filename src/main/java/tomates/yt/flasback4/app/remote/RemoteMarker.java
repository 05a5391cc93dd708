/*
 * Interface with no members; it declares nothing for implementers.
 */
package tomates.yt.flasback4.app.remote;

public interface RemoteMarker {
}
