package tomates.yt.flasback4.api;

import android.content.Context;
import android.os.Handler;

import tomates.yt.flasback4.app.YouTubeApplication;

/**
 * A connection to this app's player services for an embedding caller: the application that
 * serves the data, stats and settings clients the player runs on. The caller's key was checked by
 * ApiConnection; its package and versions are not needed by a player linked into the app.
 */
public final class ApiClient {
    private final YouTubeApplication application;

    private ApiClient(Context context) {
        Object application = context.getApplicationContext();
        if (!(application instanceof YouTubeApplication)) {
            throw new IllegalStateException("The player services run in this app's process only");
        }
        this.application = (YouTubeApplication) application;
    }

    /** Builds the client on the handler's thread and reports it, or the failure, to callbacks. */
    public static void create(final ConnectionCallbacks callbacks, Handler handler, final Context context,
            String developerKey, String appPackage, String appVersion, String apiVersion) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ApiClient client;
                try {
                    client = new ApiClient(context);
                } catch (RuntimeException e) {
                    callbacks.onConnectionFailed(e);
                    return;
                }
                callbacks.onConnected(client);
            }
        });
    }

    public YouTubeApplication getApplication() {
        return application;
    }
}
