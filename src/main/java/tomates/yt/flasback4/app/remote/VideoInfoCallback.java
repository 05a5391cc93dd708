/*
 * Second step of the notification chain. On video info it starts the thumbnail load; on failure it
 * clears the notification and cancels the chain.
 */
package tomates.yt.flasback4.app.remote;

import tomates.yt.flasback4.core.L;
import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.async.Cancelable;
import tomates.yt.flasback4.core.client.ClientProvider;
import tomates.yt.flasback4.core.model.Video;

final class VideoInfoCallback implements AsyncCallback {
    final RemotePlaybackController controller;
    private final ClientProvider imageLoader;

    VideoInfoCallback(RemotePlaybackController controller, ClientProvider imageLoader) {
        this.controller = controller;
        this.imageLoader = imageLoader;
    }

    @Override
    public final void onError(Object request, Exception ex) {
        L.error("Error downloading video info", ex);
        this.controller.resetNotification();
        this.controller.cancelPendingRequests();
    }

    @Override
    public final void onResponse(Object request, Object response) {
        Video video = (Video) response;
        // The response is cast to Video. The thumbnail request replaces pendingRequest, so
        // cancelPendingRequests stops the image load.
        this.imageLoader.loadImage(video.hqThumbnailUri, this.controller.pendingRequest = Cancelable.wrap(new VideoThumbnailCallback(this.controller, video)));
    }
}
