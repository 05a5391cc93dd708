package tomates.yt.flasback4.app.ui;

import tomates.yt.flasback4.core.model.Branding;
import tomates.yt.flasback4.core.model.Video;

/** Loading of the current video: loading, loaded (metadata), ready to play, branding. */
public interface VideoEventListener {
    void onVideoLoading();

    void onVideoLoaded(Video video);

    void onVideoReady();

    void onBranding(Branding branding);
}
