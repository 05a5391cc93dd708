/*
 * Keeps the manager's map from screens to MediaRouter user routes in step with screen discovery:
 * added screens get a route through the manager, and removed screens lose theirs.
 */
package tomates.yt.flasback4.app.remote;

import tomates.yt.flasback4.core.L;

final class ScreenRegistryListener implements ScreenListener {
    final MediaRouteManager manager;

    ScreenRegistryListener(MediaRouteManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onScreenRemoved(Screen screen) {
        // Every screen is cast to YouTubeTvScreen. Removal of a screen not in the map is ignored.
        YouTubeTvScreen tvScreen = (YouTubeTvScreen) screen;
        L.debug();
        if (this.manager.screens.containsKey(tvScreen)) {
            if (this.manager.selectedRoute != null && tvScreen.equals(this.manager.getScreenForRoute(this.manager.selectedRoute))) {
                // Removing the screen behind the selected route sets the manager's
                // pendingReconnect flag.
                this.manager.pendingReconnect = true;
            }
            // The route is looked up before the map entry is removed.
            this.manager.router.removeUserRoute(this.manager.screens.get(tvScreen));
            this.manager.screens.remove(tvScreen);
        }
    }

    @Override
    public final void onScreenAdded(Screen screen) {
        YouTubeTvScreen tvScreen = (YouTubeTvScreen) screen;
        this.manager.addRouteForScreen(tvScreen);
    }
}
