/*
 * Last step of the notification chain. It shows the notification for the loaded video with a
 * cropped thumbnail, or with no thumbnail when the image fails, and takes the player state and
 * screen name from the current control.
 */
package tomates.yt.flasback4.app.remote;

import android.graphics.Bitmap;

import tomates.yt.flasback4.core.L;
import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.model.Video;

final class VideoThumbnailCallback implements AsyncCallback {
    final RemotePlaybackController controller;
    private final Video video;

    public VideoThumbnailCallback(RemotePlaybackController controller, Video video) {
        this.controller = controller;
        this.video = video;
    }

    @Override
    public final void onError(Object request, Exception ex) {
        L.error("Error downloading thumbnail", ex);
        // A failed image still shows the notification, just without the thumbnail.
        this.controller.notificationHelper.showNotification(this.video.id, this.video.title, null, this.controller.remoteControl.getPlayerState(), this.controller.remoteControl.getScreen().getName());
    }

    @Override
    public final void onResponse(Object request, Object response) {
        Bitmap original = (Bitmap) response;
        // Centered square crop, at most 3/4 of the image height
        Bitmap cropped = Bitmap.createBitmap(original, (original.getWidth() - Math.min((original.getHeight() * 3) / 4, original.getWidth())) / 2, (original.getHeight() - Math.min((original.getHeight() * 3) / 4, original.getWidth())) / 2, Math.min((original.getHeight() * 3) / 4, original.getWidth()), Math.min((original.getHeight() * 3) / 4, original.getWidth()));
        this.controller.notificationHelper.showNotification(this.video.id, this.video.title, cropped, this.controller.remoteControl.getPlayerState(), this.controller.remoteControl.getScreen().getName());
    }
}
