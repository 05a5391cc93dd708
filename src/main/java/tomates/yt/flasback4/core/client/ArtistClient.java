package tomates.yt.flasback4.core.client;

import tomates.yt.flasback4.core.async.AsyncCallback;

/**
 * Finds an artist's tracks: the artist is a channel of the data service, and its tracks are the
 * videos it uploaded. The callback gets a Page of Video.
 */
public class ArtistClient {

    private final GDataClient client;

    public ArtistClient(GDataClient client) {
        this.client = client;
    }

    public void requestArtistTracks(String artistId, AsyncCallback callback) {
        client.getRequester().request(
                client.getRequestFactory().createRequest("users/" + artistId + "/uploads"),
                callback);
    }
}
