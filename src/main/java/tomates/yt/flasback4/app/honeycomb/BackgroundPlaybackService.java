package tomates.yt.flasback4.app.honeycomb;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import tomates.yt.flasback4.app.YouTubeApplication;
import tomates.yt.flasback4.core.player.Director;

/**
 * Keeps a watch screen's video playing while the screen is in the background, when the user's
 * settings allow it. The started service keeps the process in use; the director stays with its
 * screen, which takes it back over (consumeKeptAlive) when it starts again.
 */
public final class BackgroundPlaybackService extends Service {
    private static Director activeDirector;
    private static Director keptAlive;

    /** Leaving the screen hands a playing director to the service; true when it did. */
    static boolean onActivityPause(Activity activity, Director director) {
        if (activity.isFinishing() || !director.isPlaying() || !((YouTubeApplication)
                activity.getApplication()).getAppSettings().isBackgroundPlaybackEnabled()) {
            return false;
        }
        activeDirector = director;
        keptAlive = director;
        activity.startService(new Intent(activity, BackgroundPlaybackService.class));
        return true;
    }

    /** Back keeps the video playing in the background, instead of closing the screen. */
    static boolean onBackPressed(Activity activity, Director director) {
        if (!director.isPlaying() || !((YouTubeApplication) activity.getApplication())
                .getAppSettings().isBackgroundPlaybackEnabled()) {
            return false;
        }
        activity.moveTaskToBack(true);
        return true;
    }

    static boolean isActive() {
        return activeDirector != null;
    }

    /** The screen is back in front: the service lets go of its director. */
    static void stop(Activity activity, Director director) {
        if (activeDirector == director && director != null) {
            activeDirector = null;
            activity.stopService(new Intent(activity, BackgroundPlaybackService.class));
        }
    }

    /** True once after the service kept this director playing. */
    static boolean consumeKeptAlive(Director director) {
        if (keptAlive != null && keptAlive == director) {
            keptAlive = null;
            return true;
        }
        return false;
    }

    /** The screen of this director is going away: it can no longer take it back. */
    static void forget(Director director) {
        if (keptAlive == director) {
            keptAlive = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
