/*
 * Fixed RemoteError values for failures while launching on or reaching a screen. Busy and timeout
 * allow retry and needs-install does not; the timeout and lounge server errors share one message.
 */
package tomates.yt.flasback4.app.remote;

import tomates.yt.flasback4.R;

public final class ConnectionErrors {
    public static final RemoteError launchFailDeviceBusy = new RemoteError("LaunchFailDeviceBusy", R.string.error_youtube_device_busy, true);
    public static final RemoteError launchFailNeedsInstall = new RemoteError("LaunchFailNeedsInstall", R.string.error_youtube_tv_needs_install, false);
    public static final RemoteError launchFailTimeout = new RemoteError("LaunchFailTimeout", R.string.error_connecting_to_screen, true);
    public static final RemoteError loungeServerConnectionError = new RemoteError("LoungeServerConnectionError", R.string.error_connecting_to_screen, true);
}
