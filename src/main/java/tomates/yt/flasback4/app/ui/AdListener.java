package tomates.yt.flasback4.app.ui;

import tomates.yt.flasback4.core.model.VastAd;
import tomates.yt.flasback4.core.model.Video;

/** Told when an ad starts and when it ends and the video comes back. */
public interface AdListener {
    void onAdStarted(VastAd vastAd);

    void onAdEnded(Video video);
}
