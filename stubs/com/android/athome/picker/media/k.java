// Stand-in for the media picker library's router calls (com.android.athome.picker.media.k), over android.media.MediaRouter.
package com.android.athome.picker.media;

import android.content.Context;
import android.media.MediaRouter;

public final class k {
    private k() {
    }

    private static MediaRouter router(Context context) {
        return (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
    }

    /** Adds a remote user route named name, with volume 0..100 handled by callback. */
    public static Object a(Context context, String name, d callback) {
        MediaRouter router = router(context);
        MediaRouter.UserRouteInfo route = router.createUserRoute(router.createRouteCategory(name, false));
        route.setName(name);
        route.setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE);
        route.setVolumeHandling(MediaRouter.RouteInfo.PLAYBACK_VOLUME_VARIABLE);
        route.setVolumeMax(100);
        route.setVolumeCallback(callback);
        router.addUserRoute(route);
        return route;
    }

    /** Removes a user route. */
    public static void b(Context context, Object route) {
        router(context).removeUserRoute((MediaRouter.UserRouteInfo) route);
    }

    /** Selects route, or the device's own route when route is null. */
    public static void c(Context context, Object route) {
        MediaRouter router = router(context);
        if (route == null) {
            router.selectRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO, router.getDefaultRoute());
        } else {
            router.selectRoute(MediaRouter.ROUTE_TYPE_USER, (MediaRouter.RouteInfo) route);
        }
    }
}
