// Stand-in for the media picker library's route volume setter (com.android.athome.picker.media.r), over MediaRouter.UserRouteInfo.
package com.android.athome.picker.media;

import android.media.MediaRouter;

public final class r {
    private r() {
    }

    /** Sets the volume the route shows. */
    public static void a(Object route, int volume) {
        ((MediaRouter.UserRouteInfo) route).setVolume(volume);
    }
}
