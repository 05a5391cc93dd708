/*
 * Immutable value of a video id, its thumbnail Uri and an enabled flag, all set once in the
 * constructor.
 */
package tomates.yt.flasback4.app.remote;

import android.net.Uri;

public final class ScreenMediaInfo {
    public final boolean enabled;
    public final Uri thumbnailUri;
    public final String videoId;

    public ScreenMediaInfo(String videoId, Uri thumbnailUri, boolean enabled) {
        this.videoId = videoId;
        this.thumbnailUri = thumbnailUri;
        this.enabled = enabled;
    }
}
