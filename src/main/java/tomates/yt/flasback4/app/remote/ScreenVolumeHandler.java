/*
 * Copies a volume reported by the current screen onto that screen's MediaRouter user route. It
 * acts only when the connected remote is the manager's current control and the screen has a route.
 */
package tomates.yt.flasback4.app.remote;

final class ScreenVolumeHandler implements VolumeListener {
    final MediaRouteManager manager;

    ScreenVolumeHandler(MediaRouteManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onVolumeChanged(int volume) {
        if (this.manager.connectedRemote == this.manager.remoteControl) {
            YouTubeTvScreen tvScreen = this.manager.remoteControl.getCurrentScreen();
            if (tvScreen != null && this.manager.screens.get(tvScreen) != null) {
                this.manager.screens.get(tvScreen).setVolume(volume);
            }
        }
    }
}
