package tomates.yt.flasback4.core.model;

import android.net.Uri;

/**
 * A user's playlist: contentUri is its feed of entries, editUri deletes it.
 */
public class Playlist {

    public final String title;
    public final Uri contentUri;
    public final Uri editUri;

    public Playlist(String title, Uri contentUri, Uri editUri) {
        this.title = title;
        this.contentUri = contentUri;
        this.editUri = editUri;
    }

    @Override
    public String toString() {
        return title;
    }

}
