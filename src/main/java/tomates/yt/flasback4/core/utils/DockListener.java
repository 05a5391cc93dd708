/*
 * Told by DockReceiver when the dock state may have changed.
 */
package tomates.yt.flasback4.core.utils;

public interface DockListener {
    void onDockChanged();
}
