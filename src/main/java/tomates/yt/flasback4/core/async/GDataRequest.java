package tomates.yt.flasback4.core.async;

import android.net.Uri;

import tomates.yt.flasback4.core.model.UserAuth;

/**
 * An immutable request to the data service: a URI, and the user's auth when it is signed.
 */
public final class GDataRequest {

    public final Uri uri;
    public final UserAuth auth;

    public GDataRequest(Uri uri, UserAuth auth) {
        this.uri = uri;
        this.auth = auth;
    }

    /** The template's request for another URI, keeping its auth (used for next pages). */
    public static GDataRequest withUri(Uri uri, GDataRequest template) {
        return new GDataRequest(uri, template.auth);
    }

    @Override
    public String toString() {
        return "GDataRequest[" + uri + (auth != null ? " signed]" : "]");
    }

}
