/*
 * Stores the dock state as the int extra from dock broadcasts and calls the listener once when
 * registering, then again whenever a broadcast brings a different value. The registered flag makes
 * repeated register or unregister calls no-ops.
 */
package tomates.yt.flasback4.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Follows the sticky dock broadcast; register() reports the current state at once. */
public final class DockReceiver extends BroadcastReceiver {
    private final Context context;
    private final DockListener listener;
    /**
     * Undocked until register reads the sticky broadcast.
     */
    private int dockState = Intent.EXTRA_DOCK_STATE_UNDOCKED;
    private boolean registered;

    public DockReceiver(Context context, DockListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void register() {
        if (!registered) {
            registered = true;
            // registerReceiver returns the last sticky dock intent, or null when none was ever
            // sent.
            Intent sticky = context.registerReceiver(this, new IntentFilter(Intent.ACTION_DOCK_EVENT));
            dockState = sticky == null ? Intent.EXTRA_DOCK_STATE_UNDOCKED
                    : sticky.getIntExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_UNDOCKED);
            // Called even when the state equals the default, so the listener always gets one
            // initial report.
            listener.onDockChanged();
        }
    }

    public void unregister() {
        if (registered) {
            registered = false;
            context.unregisterReceiver(this);
        }
    }

    public int getDockState() {
        return dockState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_UNDOCKED);
        // Repeated broadcasts with the same state give no callback.
        if (state != dockState) {
            dockState = state;
            listener.onDockChanged();
        }
    }
}
