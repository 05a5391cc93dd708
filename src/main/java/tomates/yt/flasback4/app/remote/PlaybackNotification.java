/*
 * Builds and posts the single ongoing notification, id 1000, for the video playing on a remote
 * screen, and keeps the last video id, title, thumbnail, state and screen name it showed.
 * showNotification takes fresh data from the controller's callbacks, and updatePlayerState reuses
 * the stored data with a new state. reset clears the stored data and removes the notification,
 * while cancelNotification removes it and keeps the data. From API 16 an expanded layout adds
 * next, previous and play/pause buttons that broadcast to MediaActionReceiver, plus a queue button
 * when the control has a queue.
 */
package tomates.yt.flasback4.app.remote;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.remote.RemoteControl.RemotePlayerState;
import tomates.yt.flasback4.core.utils.Util;

final class PlaybackNotification {
    private static final String CHANNEL = "playback";
    final RemotePlaybackController controller;
    private final NotificationManager notificationManager;
    /**
     * Last state shown. It is null after reset, so the next showNotification rebuilds.
     */
    private RemotePlayerState playerState;
    private Bitmap thumbnail;
    private String videoId;
    private String videoTitle = null;
    private String screenName;

    public PlaybackNotification(RemotePlaybackController controller) {
        this.controller = controller;
        this.notificationManager = (NotificationManager) controller.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final void updatePlayerState(RemotePlayerState state) {
        // Does nothing until showNotification has stored a video, title and screen. After reset, a
        // state change alone cannot bring the notification back.
        if (!(this.videoId == null || this.videoTitle == null || this.screenName == null)) {
            showNotification(this.videoId, this.videoTitle, this.thumbnail, state, this.screenName);
        }
    }

    public final void showNotification(String videoId, String videoTitle, Bitmap thumbnail, RemotePlayerState playerState, String screenName) {
        // Rebuilds only when the video id, player state or screen name differs from the stored
        // values, so a call that changes only the title or thumbnail is ignored. Example: the same
        // video and screen going from PLAYING to PAUSED rebuilds, while a repeated PAUSED does
        // not.
        if (!videoId.equals(this.videoId) || !playerState.equals(this.playerState) || !screenName.equals(this.screenName)) {
            this.videoId = videoId;
            this.videoTitle = videoTitle;
            this.thumbnail = thumbnail;
            this.playerState = playerState;
            this.screenName = screenName;
            boolean castEnabled = this.controller.mediaRouteManager.isCastEnabled();
            // The small icon follows whether cast is enabled on the route manager at build time.
            int icon = castEnabled ? R.drawable.ic_notification_cast : R.drawable.ic_notification_athome;
            long currentTimeMillis = System.currentTimeMillis();
            RemoteViews remoteViews = new RemoteViews(this.controller.context.getPackageName(), R.layout.notification_item);
            remoteViews.setTextViewText(R.id.title, videoTitle);
            remoteViews.setTextViewText(R.id.screen_info, this.controller.getScreenInfoText(screenName));
            if (thumbnail != null) {
                remoteViews.setImageViewBitmap(R.id.thumbnail, thumbnail);
            }
            // Tapping the notification opens a watch URL for this video, restricted to this app's
            // package.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/watch?v=" + videoId));
            intent.setPackage(this.controller.context.getPackageName());
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_CANCEL_CURRENT replaces the previous content intent, so its URL matches the
            // video now shown.
            PendingIntent contentIntent = PendingIntent.getActivity(this.controller.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            Notification notification = createNotificationBuilder().setSmallIcon(icon).setOngoing(true).setContent(remoteViews).setContentIntent(contentIntent).build();
            if (Util.sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
                // The expanded layout is a fresh RemoteViews that repeats the title and screen
                // text.
                remoteViews = new RemoteViews(this.controller.context.getPackageName(), R.layout.remote_big_notification_layout);
                remoteViews.setTextViewText(R.id.title, videoTitle);
                remoteViews.setTextViewText(R.id.screen_info, this.controller.getScreenInfoText(screenName));
                // All three buttons use request code 0. Their pending intents stay distinct
                // because the actions differ, and these actions match the filter that
                // RemotePlaybackController registers.
                setActionClickIntent(remoteViews, R.id.next, "tomates.yt.flasback4.action.remote_next");
                setActionClickIntent(remoteViews, R.id.prev, "tomates.yt.flasback4.action.remote_prev");
                setActionClickIntent(remoteViews, R.id.playpause, "tomates.yt.flasback4.action.remote_playpause");
                // The button shows pause only while PLAYING; every other state, including PAUSED,
                // shows play.
                switch (this.playerState) {
                    case PLAYING:
                        remoteViews.setImageViewResource(R.id.playpause, R.drawable.ic_notifications_menu_pause);
                        break;
                    default:
                        remoteViews.setImageViewResource(R.id.playpause, R.drawable.ic_notifications_menu_play);
                        break;
                }
                if (this.controller.remoteControl.hasQueue()) {
                    // The queue button opens this app's launcher activity with the guide_selection
                    // extra set to REMOTE.
                    Intent queueIntent = new Intent();
                    queueIntent.addCategory("android.intent.category.LAUNCHER");
                    queueIntent.putExtra("guide_selection", "REMOTE");
                    queueIntent.setPackage(this.controller.context.getPackageName());
                    queueIntent.setFlags(queueIntent.getFlags() | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    remoteViews.setOnClickPendingIntent(R.id.queue, PendingIntent.getActivity(this.controller.context, 0, queueIntent, PendingIntent.FLAG_CANCEL_CURRENT));
                    remoteViews.setViewVisibility(R.id.queue, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.queue, View.GONE);
                }
                if (thumbnail != null) {
                    remoteViews.setImageViewBitmap(R.id.thumbnail, thumbnail);
                }
                notification.bigContentView = remoteViews;
            }
            // On API 10 and below the JELLY_BEAN block was skipped, so remoteViews still holds the
            // small layout, and it is assigned to contentView directly.
            if (Util.sdkInt <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                notification.contentView = remoteViews;
            }
            // The id 1000 must match cancelNotification. Posting under it replaces the existing
            // notification instead of adding a second one.
            this.notificationManager.notify(1000, notification);
        }
    }

    public final void reset() {
        // Clearing the id and state makes the next showNotification rebuild with whatever it is
        // given.
        this.videoId = null;
        this.playerState = null;
        this.videoTitle = null;
        this.screenName = null;
        cancelNotification();
    }

    protected final void cancelNotification() {
        this.notificationManager.cancel(1000);
    }

    private void setActionClickIntent(RemoteViews remoteViews, int resId, String action) {
        // FLAG_UPDATE_CURRENT keeps one pending intent per action across rebuilds.
        PendingIntent broadcast = PendingIntent.getBroadcast(this.controller.context, 0, new Intent(action), PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(resId, broadcast);
    }

    /** From API 26 the notification goes to the low-importance playback channel, made here. */
    private Notification.Builder createNotificationBuilder() {
        // Creating a channel with an id that already exists does not add another, so this can run
        // on every rebuild.
        if (Util.sdkInt >= Build.VERSION_CODES.O) {
            this.notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
            return new Notification.Builder(this.controller.context, CHANNEL);
        }
        return new Notification.Builder(this.controller.context);
    }
}
