// Stand-in for the support library's notification builder (android.support.v4.app.z), over Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

public class z {
    private static final String CHANNEL = "playback";
    private final Notification.Builder builder;

    public z(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
    }

    /** Small icon. */
    public z a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** Ongoing: the app cancels it itself. */
    public z a(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    /** Content view. */
    public z a(RemoteViews views) {
        builder.setContent(views);
        return this;
    }

    /** Content intent. */
    public z a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public Notification a() {
        return builder.build();
    }
}
