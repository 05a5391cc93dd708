package tomates.yt.flasback4.api;

/** Told by ApiClient.create whether a client could be made. */
public interface ConnectionCallbacks {
    void onConnected(ApiClient client);

    void onConnectionLost();

    void onConnectionFailed(Exception e);
}
