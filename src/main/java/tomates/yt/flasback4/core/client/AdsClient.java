// Stand-in for the VAST ad server: there is never an ad unless one is given to it.
package tomates.yt.flasback4.core.client;

import tomates.yt.flasback4.core.model.VastAd;
import tomates.yt.flasback4.core.model.Video;

public class AdsClient {

    private final VastAd ad;

    public AdsClient() {
        this(null);
    }

    /** Every video gets this ad before it plays. */
    public AdsClient(VastAd ad) {
        this.ad = ad;
    }

    /** The ad to play before the video, or null. */
    public VastAd getAd(Video video) {
        return ad;
    }
}
