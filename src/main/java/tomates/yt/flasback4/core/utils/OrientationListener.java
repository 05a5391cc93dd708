/*
 * Requests from DeviceOrientationHelper: fullscreen when sideways, lock release when upright.
 */
package tomates.yt.flasback4.core.utils;

public interface OrientationListener {
    void onFullscreenRequested(boolean fullscreen);

    void onRotationLockRequested(boolean videoRotationLock);
}
