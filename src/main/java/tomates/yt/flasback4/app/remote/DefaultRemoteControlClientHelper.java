/*
 * Empty implementation of RemoteControlClientHelper, adding no members.
 */
package tomates.yt.flasback4.app.remote;

public final class DefaultRemoteControlClientHelper implements RemoteControlClientHelper {
}
