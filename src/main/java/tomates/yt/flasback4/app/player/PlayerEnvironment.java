package tomates.yt.flasback4.app.player;

import android.content.Context;

import tomates.yt.flasback4.app.AppSettings;
import tomates.yt.flasback4.core.utils.NetworkChecker;

/**
 * The device and network facts the player session goes by: a stream is opened only while the
 * network is up.
 */
public final class PlayerEnvironment {

    private final NetworkChecker networkChecker;

    public PlayerEnvironment(Context context, AppSettings settings, NetworkChecker networkChecker) {
        this.networkChecker = networkChecker;
    }

    public boolean isConnected() {
        return networkChecker.isConnected();
    }
}
