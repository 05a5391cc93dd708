/*
 * Builds indexed video iterators from a client. A feed path becomes a paged iterator over a
 * request created for that path. Video ids become a list iterator that fetches each video,
 * authenticated when auth is given.
 */
package tomates.yt.flasback4.core.async.iterator;

import java.util.Collections;
import java.util.List;

import tomates.yt.flasback4.core.client.GDataClient;
import tomates.yt.flasback4.core.model.UserAuth;

public final class IteratorFactory {

    public static IndexedVideoIterator ofFeed(GDataClient client, String path, int startIndex) {
        return new PagedVideoIterator(client.getRequester(),
                client.getRequestFactory().createRequest(path), startIndex);
    }

    public static IndexedVideoIterator ofVideoIds(GDataClient client,
            List<String> videoIds, UserAuth auth, int startIndex) {
        return new ListVideoIterator(videoIds, client, auth, startIndex);
    }

    public static IndexedVideoIterator ofVideoId(GDataClient client, String videoId,
            UserAuth auth) {
        // A single id starts at 0, which the list constructor accepts for a one-element list.
        return ofVideoIds(client, Collections.singletonList(videoId), auth, 0);
    }

}
