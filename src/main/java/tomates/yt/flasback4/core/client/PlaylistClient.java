/*
 * Requests the signed-in user's playlists feed at users/default/playlists under the base URI. It
 * goes through GDataClient's shared GET requester, signed with the given auth, and the callback
 * answers on a worker thread.
 */
package tomates.yt.flasback4.core.client;

import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.model.UserAuth;

/** The signed-in user's playlists. */
public class PlaylistClient {
    private final GDataClient client;

    public PlaylistClient(GDataClient client) {
        this.client = client;
    }

    /** Answers onResponse(request, Page of Playlist). */
    public void requestPlaylists(UserAuth auth, AsyncCallback callback) {
        client.getRequester().request(
                client.getRequestFactory().userFeedRequest("playlists", auth), callback);
    }
}
