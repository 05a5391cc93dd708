package tomates.yt.flasback4.core.model;

import android.net.Uri;

/**
 * A channel's branding for the watch screen: its watermark image.
 */
public class Branding {

    public final Uri watermarkUri;

    public Branding(Uri watermarkUri) {
        this.watermarkUri = watermarkUri;
    }

}
