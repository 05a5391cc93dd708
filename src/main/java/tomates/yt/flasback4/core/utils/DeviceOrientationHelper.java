package tomates.yt.flasback4.core.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Watches the physical rotation while the screen is held in portrait (after leaving fullscreen in
 * landscape): once the device is upright the lock is no longer needed, and the listener is asked
 * to release it; turned sideways, it asks for fullscreen. A landscape lock is left alone.
 */
public final class DeviceOrientationHelper extends OrientationEventListener {
    private final Activity activity;
    private final OrientationListener listener;

    public DeviceOrientationHelper(Activity activity, OrientationListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        int requested = activity.getRequestedOrientation();
        if (requested != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                && requested != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            return;
        }
        boolean upright = degrees < 30 || degrees > 330 || (degrees > 150 && degrees < 210);
        boolean sideways = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
        if (upright) {
            listener.onRotationLockRequested(false);
        } else if (sideways) {
            listener.onFullscreenRequested(true);
        }
    }
}
