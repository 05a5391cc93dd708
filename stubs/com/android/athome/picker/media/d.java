// Stand-in for the media picker library's route volume callback (com.android.athome.picker.media.d), over MediaRouter.VolumeCallback.
package com.android.athome.picker.media;

import android.media.MediaRouter;

public abstract class d extends MediaRouter.VolumeCallback {
    /** The route asks for its volume to go up by change. */
    public void a(Object route, int change) {
    }

    /** The route asks for its volume to go down by change. */
    public void b(Object route, int change) {
    }

    @Override
    public void onVolumeUpdateRequest(MediaRouter.RouteInfo info, int direction) {
        if (direction > 0) {
            a(info, direction);
        } else if (direction < 0) {
            b(info, -direction);
        }
    }

    @Override
    public void onVolumeSetRequest(MediaRouter.RouteInfo info, int volume) {
        onVolumeUpdateRequest(info, volume - info.getVolume());
    }
}
