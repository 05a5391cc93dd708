/*
 * Wraps the setup of an ApiClient for the player. The constructor validates the caller's
 * credentials and stores one connected listener and one failure listener. connect() asks
 * ApiClient.create to build a client on the main thread's Handler, and the callback methods record
 * or clear that client and notify the matching listener. getClient() works only after onConnected
 * has stored a client. Any loss, failure or setFullscreen call clears it again, so a later
 * getClient() fails its null check until the next successful connect.
 */
package tomates.yt.flasback4.api.client;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import tomates.yt.flasback4.api.ApiClient;
import tomates.yt.flasback4.api.ConnectionCallbacks;
import tomates.yt.flasback4.core.utils.Preconditions;
import tomates.yt.flasback4.player.YouTubeInitializationResult;
import tomates.yt.flasback4.player.internal.PlayerConnectionListener;
import tomates.yt.flasback4.player.internal.PlayerCallbacks;
import tomates.yt.flasback4.player.internal.PlayerConnection;
import tomates.yt.flasback4.player.internal.util.PlayerUtils;

public final class ApiConnection implements ConnectionCallbacks, PlayerConnection {
    private final List<PlayerConnectionListener> connectedListeners;
    private final List<PlayerCallbacks> connectionFailedListeners;
    private ApiClient apiClient;
    private final Context context;
    private final String developerKey;
    private final String appPackage;
    private final String appVersion;

    public ApiConnection(Context context, String developerKey, String appPackage, String appVersion, PlayerConnectionListener connectedListener, PlayerCallbacks connectionFailedListener) {
        // The listeners are checked before any field is assigned, so a null listener is reported
        // before anything else is validated.
        Preconditions.checkNotNull(connectedListener, "connectedListener cannot be null");
        Preconditions.checkNotNull(connectionFailedListener, "connectionFailedListener cannot be null");
        this.context = Preconditions.checkNotNull(context, "context cannot be null");
        this.developerKey = Preconditions.checkNotNull(developerKey, "developerKey cannot be null");
        this.appPackage = Preconditions.checkNotNull(appPackage, "appPackage cannot be null");
        this.appVersion = Preconditions.checkNotNull(appVersion, "appVersion cannot be null");
        this.connectedListeners = new ArrayList<>();
        this.connectionFailedListeners = new ArrayList<>();
        this.connectedListeners.add(connectedListener);
        this.connectionFailedListeners.add(connectionFailedListener);
        // A non-null but empty developer key passes checkNotNull above, so it is rejected here
        // with an IllegalStateException; the constructor then never returns an object.
        if (TextUtils.isEmpty(developerKey)) {
            throw new IllegalStateException("Must pass a valid YouTube Developer Key");
        }
    }

    public final ApiClient getClient() {
        Preconditions.checkNotNull(this.apiClient, "Must call ConnectionClient.connect() first");
        return this.apiClient;
    }

    @Override
    public final void connect() {
        // This object is handed over as the ConnectionCallbacks, so the client reaches this class
        // through onConnected below; apiClient stays null until then.
        ApiClient.create(this, new Handler(Looper.getMainLooper()), this.context, this.developerKey, this.appPackage, this.appVersion, PlayerUtils.apiVersion(1100));
    }

    @Override
    public final void setFullscreen(boolean fullscreen) {
        this.apiClient = null;
    }

    @Override
    public final void onConnectionLost() {
        this.apiClient = null;
        for (PlayerConnectionListener listener : this.connectedListeners) {
            listener.onDisconnected();
        }
    }

    @Override
    public final void onConnected(ApiClient apiClient) {
        // The client is stored before the listeners run, so a listener that calls getClient() from
        // onConnected already gets it.
        this.apiClient = apiClient;
        for (PlayerConnectionListener listener : this.connectedListeners) {
            listener.onConnected();
        }
    }

    @Override
    public final void onConnectionFailed(Exception exc) {
        // The exception is never inspected; every failure reaches the listeners as INTERNAL_ERROR.
        this.apiClient = null;
        for (PlayerCallbacks failedListener : this.connectionFailedListeners) {
            failedListener.onConnectionFailed(YouTubeInitializationResult.INTERNAL_ERROR);
        }
    }

    @Override
    public final IBinder getBinder() {
        // Always throws, because this connection has no binder to hand out.
        throw new IllegalStateException("Should not be called on locally linked build");
    }
}
