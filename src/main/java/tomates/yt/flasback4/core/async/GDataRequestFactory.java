/*
 * Builds GDataRequest values under the base URI given at construction. Video, search and user-feed
 * URIs are assembled with Uri.Builder, createRequest joins a raw path string, and the playlist
 * methods pass an existing URI through unchanged. Only videoRequest, authenticatedPlaylistRequest
 * and userFeedRequest attach auth.
 */
package tomates.yt.flasback4.core.async;

import android.net.Uri;

import tomates.yt.flasback4.core.model.UserAuth;

/**
 * Builds the data service's request URIs under its base URI.
 */
public class GDataRequestFactory {

    public enum TimeFilter {
        ALL_TIME
    }

    private final Uri baseUri;

    public GDataRequestFactory(Uri baseUri) {
        this.baseUri = baseUri;
    }

    /** A feed relative to the base URI, e.g. "videos" or "playlists/p1?max-results=10". */
    public GDataRequest createRequest(String path) {
        String base = baseUri.toString();
        // Joining by string keeps a query inside path intact, which appendPath would
        // percent-encode. The slash test avoids a doubled "/": a base ending in "api" and one
        // ending in "api/" both give "api/videos" for "videos".
        return new GDataRequest(Uri.parse(base.endsWith("/") ? base + path : base + "/" + path),
                null);
    }

    public GDataRequest videoRequest(String videoId, UserAuth auth) {
        return new GDataRequest(baseUri.buildUpon().appendPath("videos").appendPath(videoId)
                .build(), auth);
    }

    public GDataRequest playlistRequest(Uri playlistUri) {
        return new GDataRequest(playlistUri, null);
    }

    public GDataRequest authenticatedPlaylistRequest(Uri playlistUri, UserAuth auth) {
        return new GDataRequest(playlistUri, auth);
    }

    public GDataRequest searchVideos(String query, TimeFilter timeFilter) {
        return new GDataRequest(baseUri.buildUpon().appendPath("videos")
                .appendQueryParameter("q", query)
                .appendQueryParameter("time", timeFilter.name().toLowerCase()).build(), null);
    }

    /** The signed-in user's own feed: "uploads", "favorites" or "playlists". */
    public GDataRequest userFeedRequest(String feed, UserAuth auth) {
        return new GDataRequest(baseUri.buildUpon().appendPath("users").appendPath("default")
                .appendPath(feed).build(), auth);
    }

}
