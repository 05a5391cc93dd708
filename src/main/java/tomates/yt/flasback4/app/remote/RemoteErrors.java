/*
 * Shared RemoteError constants for general failures. Only the network error allows retry;
 * screen-not-found and unknown do not.
 */
package tomates.yt.flasback4.app.remote;

import tomates.yt.flasback4.R;

public final class RemoteErrors {
    public static final RemoteError networkError = new RemoteError("Network", R.string.error_network, true);
    public static final RemoteError screenNotFoundError = new RemoteError("ScreenNotFound", R.string.error_screen_not_found, false);
    public static final RemoteError unknownError = new RemoteError("Unknown", R.string.error_generic, false);
}
