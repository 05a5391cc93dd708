package tomates.yt.flasback4.core.model;

import android.net.Uri;

/**
 * A VAST ad to play before a video: its media, click-through target and skippability.
 */
public class VastAd {

    public final Uri mediaUri;
    public final Uri clickThroughUri;
    public final boolean skippable;

    public VastAd(Uri mediaUri, Uri clickThroughUri, boolean skippable) {
        this.mediaUri = mediaUri;
        this.clickThroughUri = clickThroughUri;
        this.skippable = skippable;
    }

}
