/*
 * Stores whether HDMI is plugged from the boolean "state" extra, reporting once on register and
 * then only on real changes. The registered flag makes repeated register or unregister calls
 * no-ops, much like DockReceiver.
 */
package tomates.yt.flasback4.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Follows the sticky HDMI plug broadcast; register() reports the current state at once. */
public final class HdmiReceiver extends BroadcastReceiver {
    public static final String ACTION_HDMI_PLUGGED = "android.intent.action.HDMI_PLUGGED";

    private final Context context;
    private final HdmiListener listener;
    private boolean connected;
    private boolean registered;

    public HdmiReceiver(Context context, HdmiListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void register() {
        if (!registered) {
            registered = true;
            Intent sticky = context.registerReceiver(this, new IntentFilter(ACTION_HDMI_PLUGGED));
            // No sticky intent, or one without the extra, counts as unplugged.
            connected = sticky != null && sticky.getBooleanExtra("state", false);
            listener.onHdmiChanged();
        }
    }

    public void unregister() {
        if (registered) {
            registered = false;
            context.unregisterReceiver(this);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean state = intent.getBooleanExtra("state", false);
        // A broadcast repeating the current state is ignored, so listeners hear only real changes.
        if (state != connected) {
            connected = state;
            listener.onHdmiChanged();
        }
    }
}
