/*
 * Owns the state that the package-private helpers share: the current RemoteControl, the in-flight
 * auth task and request, the notification and the route manager. The route manager reports control
 * changes through onRemoteControlChanged, which moves RemoteEventHandler to the new control. That
 * handler starts the auth, video info and thumbnail chain, and each step stores its cancel handle
 * here so cancelPendingRequests can stop whichever step is running. Notification buttons reach the
 * control through a MediaActionReceiver registered in the constructor.
 */
package tomates.yt.flasback4.app.remote;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.text.Html;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.core.L;
import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.async.Cancelable;
import tomates.yt.flasback4.core.async.UserAuthTask;
import tomates.yt.flasback4.core.async.UserAuthorizer;
import tomates.yt.flasback4.core.client.ClientProvider;
import tomates.yt.flasback4.core.client.GDataClient;
import tomates.yt.flasback4.core.utils.Preconditions;

/**
 * This module helps sync some state between our remote playback, and
 * global(ish) state on the android(ish) device: the cross-application
 * playback notification, and the media router.
 */
public final class RemotePlaybackController implements RemoteControlObserver {
    final Context context;
    final GDataClient gDataClient;
    final MediaRouteManager mediaRouteManager;
    private final RemoteEventHandler eventListener;
    /**
     * Holds the latest video info or thumbnail request; each step overwrites it.
     */
    Cancelable pendingRequest;
    final PlaybackNotification notificationHelper;
    final RemoteControlClientHelper remoteControlClientHelper;
    /**
     * Null while no control is attached. MediaActionReceiver checks for this before acting.
     */
    RemoteControl remoteControl;
    final Resources resources;
    final AsyncCallback videoInfoCallback;
    /**
     * Set while authorization runs; AuthenticationCallback clears it on every outcome.
     */
    UserAuthTask userAuthTask;
    final UserAuthorizer userAuthorizer;

    public RemotePlaybackController(Context context, MediaRouteManager mediaRouteManager, GDataClient gDataClient, ClientProvider imageLoader, UserAuthorizer userAuthorizer, RemoteControlClientHelper remoteControlClientHelper) {
        this.context = Preconditions.checkNotNull(context, "context can not be null");
        this.mediaRouteManager = Preconditions.checkNotNull(mediaRouteManager, "mediaRouteManager can not be null");
        this.gDataClient = Preconditions.checkNotNull(gDataClient, "gDataClient can not be null");
        this.userAuthorizer = Preconditions.checkNotNull(userAuthorizer, "userAuthorizer can not be null");
        this.remoteControlClientHelper = Preconditions.checkNotNull(remoteControlClientHelper, "remoteControlClientHelper cannot be null");
        this.resources = context.getResources();
        // One VideoInfoCallback serves every video info request, each wrapped anew in a
        // Cancelable.
        this.videoInfoCallback = new VideoInfoCallback(this, imageLoader);
        this.eventListener = new RemoteEventHandler(this);
        this.notificationHelper = new PlaybackNotification(this);
        // Removes any notification with id 1000 before anything is shown.
        this.notificationHelper.reset();
        // Registering here, after the helpers are built, means every field is set before the
        // manager can report a control.
        mediaRouteManager.addRemoteObserver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("tomates.yt.flasback4.action.remote_next");
        intentFilter.addAction("tomates.yt.flasback4.action.remote_playpause");
        intentFilter.addAction("tomates.yt.flasback4.action.remote_prev");
        // The receiver listens for exactly the three actions that the notification buttons send.
        context.registerReceiver(new MediaActionReceiver(this), intentFilter);
    }

    @Override
    public final void onRemoteControlChanged(RemoteControl newControl, boolean restoreState) {
        // The old control is detached, and its requests and notification are cleared before the
        // swap, so the old video's state does not carry over to the new control.
        if (this.remoteControl != null) {
            this.remoteControl.removeObserver(this.eventListener);
            cancelPendingRequests();
            resetNotification();
        }
        this.remoteControl = newControl;
        if (this.remoteControl != null) {
            this.remoteControl.addObserver(this.eventListener);
            // syncObserver runs right after addObserver with the same handler. restoreState is not
            // read here.
            this.remoteControl.syncObserver(this.eventListener);
        }
    }

    final void resetNotification() {
        this.notificationHelper.reset();
    }

    final void cancelPendingRequests() {
        // Both handles are nulled after cancel, so a second call does not cancel a finished step
        // again.
        if (this.userAuthTask != null) {
            this.userAuthTask.cancel();
            this.userAuthTask = null;
        }
        if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
            this.pendingRequest = null;
        }
    }

    /** Text naming the screen that is playing, or empty when no screen is connected. */
    CharSequence getScreenInfoText(String screenName) {
        CharSequence text;
        // Warns and returns empty text when there is no control or it has no screen; otherwise
        // screenName is inserted into the formatted HTML string.
        if (this.remoteControl != null && this.remoteControl.getScreen() != null) {
            text = Html.fromHtml(this.resources.getString(R.string.now_playing_on_screen, screenName));
        } else {
            L.warn("We should be connected to a screen, but the value is null");
            text = "";
        }
        return text;
    }
}
