/*
 * Sends HTTP requests to the data service from a pool of four daemon threads and turns JSON
 * replies into Page, Playlist or Video objects. Each public call goes through send(), which runs
 * fetch() and then parse() on the pool and answers with the GDataRequest; every requester getter
 * returns the same GET-only RequestSource. A request that carries auth gets a bearer token, and
 * writes send a form-encoded body. ClientProvider reuses fetch and EXECUTOR.
 */
package tomates.yt.flasback4.core.client;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.async.GDataRequest;
import tomates.yt.flasback4.core.async.GDataRequestFactory;
import tomates.yt.flasback4.core.async.RequestSource;
import tomates.yt.flasback4.core.model.Page;
import tomates.yt.flasback4.core.model.Playlist;
import tomates.yt.flasback4.core.model.UserAuth;
import tomates.yt.flasback4.core.model.Video;

/**
 * Talks HTTP to the video data service at a base URL. Requests run on worker threads and answer
 * there through the given callback, with the GDataRequest as the request object; an HTTP error
 * arrives as an IOException whose message is the reason phrase.
 */
public class GDataClient {

    /**
     * With four threads, at most four requests run at once and later ones wait in the queue.
     * Daemon threads do not keep the VM alive.
     */
    static final Executor EXECUTOR = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "gdata");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Uri baseUri;
    private final GDataRequestFactory requestFactory;
    /**
     * This single instance backs every requester getter below, so all feed requests are plain GETs
     * with no body.
     */
    private final RequestSource requester = new RequestSource() {
        @Override
        public void request(GDataRequest request, AsyncCallback callback) {
            send("GET", request, null, callback);
        }
    };

    public GDataClient(String baseUrl) {
        baseUri = Uri.parse(baseUrl);
        requestFactory = new GDataRequestFactory(baseUri);
    }

    public GDataRequestFactory getRequestFactory() {
        return requestFactory;
    }

    /** Feed pages (Page of Video or Playlist), signed when the request carries auth. */
    public RequestSource getRequester() {
        return requester;
    }

    public RequestSource getRequestSource() {
        return getRequester();
    }

    public RequestSource getPlaylistRequester() {
        return requester;
    }

    public RequestSource getAuthPlaylistRequester() {
        return requester;
    }

    public RequestSource getSearchRequester() {
        return requester;
    }

    /** Answers onResponse(GDataRequest, Video). */
    public void requestVideo(String videoId, AsyncCallback callback) {
        // Null auth sends the request unsigned.
        send("GET", requestFactory.videoRequest(videoId, null), null, callback);
    }

    public void requestAuthenticatedVideo(String videoId, UserAuth auth, AsyncCallback callback) {
        send("GET", requestFactory.videoRequest(videoId, auth), null, callback);
    }

    public void deletePlaylist(Uri editUri, UserAuth auth, AsyncCallback callback) {
        send("DELETE", new GDataRequest(editUri, auth), null, callback);
    }

    public void deleteVideo(Uri editUri, UserAuth auth, AsyncCallback callback) {
        send("DELETE", new GDataRequest(editUri, auth), null, callback);
    }

    public void deletePlaylistEntry(Uri editUri, UserAuth auth, AsyncCallback callback) {
        send("DELETE", new GDataRequest(editUri, auth), null, callback);
    }

    /** Answers the new Playlist. */
    public void createPlaylist(String title, UserAuth auth, AsyncCallback callback) {
        // Uri.encode keeps the title within one form field: "a&b" becomes "a%26b" and a space
        // becomes "%20".
        send("POST", requestFactory.userFeedRequest("playlists", auth), "title=" + Uri.encode(title),
                callback);
    }

    public void addToPlaylist(Playlist playlist, String videoId, UserAuth auth,
            AsyncCallback callback) {
        send("POST", new GDataRequest(playlist.contentUri, auth), "video_id=" + Uri.encode(videoId),
                callback);
    }

    public void addFavorite(String videoId, UserAuth auth, AsyncCallback callback) {
        send("POST", requestFactory.userFeedRequest("favorites", auth),
                "video_id=" + Uri.encode(videoId), callback);
    }

    /** Likes (true) or dislikes (false) the video. */
    public void rateVideo(String videoId, boolean like, UserAuth auth, AsyncCallback callback) {
        // videoRequest is used unsigned only to build base/videos/id. The ratings path is appended
        // to it, and the auth goes on the new request.
        send("POST", new GDataRequest(Uri.withAppendedPath(
                requestFactory.videoRequest(videoId, null).uri, "ratings"), auth),
                "value=" + (like ? "like" : "dislike"), callback);
    }

    public void flagVideo(String videoId, UserAuth auth, AsyncCallback callback) {
        // The body is empty rather than null, so fetch still opens output and sets the form
        // Content-Type for this POST.
        send("POST", new GDataRequest(Uri.withAppendedPath(
                requestFactory.videoRequest(videoId, null).uri, "complaints"), auth), "", callback);
    }

    /** Adds the video to the signed-in user's watch history. */
    public void addToWatchHistory(String videoId, UserAuth auth, AsyncCallback callback) {
        send("POST", requestFactory.userFeedRequest("watch_history", auth),
                "video_id=" + Uri.encode(videoId), callback);
    }

    private void send(final String method, final GDataRequest request, final String body,
            final AsyncCallback callback) {
        // The whole exchange runs off the caller's thread. Network errors, HTTP status failures
        // and JSON errors all become onError, and onResponse runs only after parse succeeds.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    // parse gives null for an empty body, so a reply with no content arrives as
                    // onResponse(request, null).
                    result = parse(fetch(method, request, body));
                } catch (Exception e) {
                    callback.onError(request, e);
                    return;
                }
                callback.onResponse(request, result);
            }
        });
    }

    static byte[] fetch(String method, GDataRequest request, String body) throws IOException {
        HttpURLConnection connection =
                (HttpURLConnection) new URL(request.uri.toString()).openConnection();
        try {
            connection.setRequestMethod(method);
            if (request.auth != null) {
                // The token comes from UserAuth.authToken and is sent as an OAuth-style bearer
                // header.
                connection.setRequestProperty("Authorization", "Bearer " + request.auth.authToken);
            }
            if (body != null) {
                // setDoOutput must be called before getOutputStream. The body is written as UTF-8
                // bytes, and closing the stream ends the upload.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // getResponseCode sends the request and reads the status. Any code of 300 or above
            // fails with the server's reason phrase as the exception message, so a 404 arrives as
            // an IOException carrying that phrase.
            if (connection.getResponseCode() >= 300) {
                throw new IOException(connection.getResponseMessage());
            }
            return readAll(connection.getInputStream());
        } finally {
            // Disconnecting in finally releases the connection on success and on every failure
            // path.
            connection.disconnect();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads 8 KB chunks until read returns -1. The stream is closed in finally even if a
            // read throws.
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** A feed page ("entries"), a playlist or a video; an empty body gives null. */
    static Object parse(byte[] body) throws JSONException, IOException {
        // An empty body, as some DELETE or POST replies have, gives null instead of a JSON parse
        // error.
        if (body.length == 0) {
            return null;
        }
        JSONObject json = new JSONObject(new String(body, "UTF-8"));
        // A reply without "entries" is a single Playlist or Video; a reply with it becomes a Page.
        if (!json.has("entries")) {
            return parseEntry(json);
        }
        JSONArray array = json.getJSONArray("entries");
        List<Object> entries = new ArrayList<Object>(array.length());
        for (int i = 0; i < array.length(); i++) {
            entries.add(parseEntry(array.getJSONObject(i)));
        }
        // "total" defaults to the entry count, so 3 entries with no total give totalResults 3. A
        // missing or null "next" makes nextUri null, which marks the last page.
        return new Page<Object>(entries, uri(json, "next"), json.optInt("total", entries.size()));
    }

    private static Object parseEntry(JSONObject json) {
        // Only kind "playlist" gives a Playlist; any other kind, or none, is read as a Video.
        // Missing strings become "" through optString, and a missing "live" becomes false.
        if ("playlist".equals(json.optString("kind"))) {
            return new Playlist(json.optString("title"), uri(json, "content"), uri(json, "edit"));
        }
        return new Video(json.optString("id"), json.optString("title"), uri(json, "edit"),
                uri(json, "thumbnail"), uri(json, "stream"), uri(json, "watch"),
                json.optBoolean("live"));
    }

    private static Uri uri(JSONObject json, String name) {
        // isNull is true both for a missing name and for JSON null, so an absent link becomes null
        // rather than Uri.parse("").
        return json.isNull(name) ? null : Uri.parse(json.optString(name));
    }

}
