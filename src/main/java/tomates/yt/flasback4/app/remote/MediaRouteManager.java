package tomates.yt.flasback4.app.remote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRouter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.remote.RemoteControl.RemotePlayerState;
import tomates.yt.flasback4.app.remote.RemoteControl.State;
import tomates.yt.flasback4.core.model.SubtitleTrack;
import tomates.yt.flasback4.core.utils.Util;

/**
 * Bridges the TV screens found on the network to media routes: one route per screen, selecting a
 * route connects the remote control to its screen, and volume goes both ways between the selected
 * route and the screen. Observers and listeners hear when the connected remote control changes.
 * The application builds one, with the one RemoteControl, the SsdpClient that finds screens and the
 * AtHomeConnection.
 */
public final class MediaRouteManager {
    final Context context;
    final MediaRouter router;
    final RemoteControl remoteControl;
    RemoteControl connectedRemote;
    MediaRouter.RouteInfo selectedRoute;
    boolean pendingReconnect;
    final Map<YouTubeTvScreen, MediaRouter.UserRouteInfo> screens = new HashMap<YouTubeTvScreen, MediaRouter.UserRouteInfo>();
    final Handler volumeHandler;
    final AtHomeConnection atHomeConnection;
    private final List<RemoteControlObserver> observers = new CopyOnWriteArrayList<RemoteControlObserver>();
    private final List<RemoteAuthListener> listeners = new CopyOnWriteArrayList<RemoteAuthListener>();

    public MediaRouteManager(Context context, RemoteControl remoteControl, SsdpClient ssdpClient, AtHomeConnection atHomeConnection) {
        this.context = context;
        this.router = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        this.remoteControl = remoteControl;
        this.atHomeConnection = atHomeConnection;
        volumeHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    // A burst of volume requests is over: show the screen's own volume again.
                    syncRouteVolume();
                } else if (selectedRoute != null && connectedRemote == null && remoteControl.getState() != State.CONNECTING) {
                    selectRoute(null);
                }
            }
        };
        remoteControl.addObserver(new ConnectionWatcher());
        remoteControl.setVolumeListener(new ScreenVolumeHandler(this));
        router.addCallback(MediaRouter.ROUTE_TYPE_USER, new RouteWatcher(), MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS);
        ssdpClient.addScreenListener(new ScreenRegistryListener(this));
    }

    /** The connected remote control, or null while playing locally. */
    public RemoteControl getRemoteControl() {
        return connectedRemote;
    }

    /** The small notification icon: cast, unless this device is in an At-home place. */
    public boolean isCastEnabled() {
        return atHomeConnection == null || !atHomeConnection.isConnected();
    }

    public void addRemoteObserver(RemoteControlObserver observer) {
        observers.add(observer);
    }

    public void addListener(RemoteAuthListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RemoteAuthListener listener) {
        listeners.remove(listener);
    }

    /** Connects to screen through its route, adding the route when it has none. */
    public void selectScreen(YouTubeTvScreen screen) {
        addRouteForScreen(screen);
        selectRoute(screens.get(screen));
    }

    /** Selects route, or this device's own route when route is null. */
    void selectRoute(MediaRouter.RouteInfo route) {
        if (route == null) {
            router.selectRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO, router.getDefaultRoute());
        } else {
            router.selectRoute(MediaRouter.ROUTE_TYPE_USER, route);
        }
    }

    /** Lets the user pick this device or a screen, over the listening activity. */
    public void showRoutePicker() {
        Activity activity = null;
        for (RemoteAuthListener listener : listeners) {
            if (listener instanceof Activity) {
                activity = (Activity) listener;
            }
        }
        if (activity == null) {
            return;
        }
        final List<YouTubeTvScreen> list = new ArrayList<YouTubeTvScreen>(screens.keySet());
        String[] names = new String[list.size() + 1];
        names[0] = context.getString(R.string.remote_this_device);
        for (int i = 0; i < list.size(); i++) {
            names[i + 1] = list.get(i).getName();
        }
        new AlertDialog.Builder(activity).setTitle(R.string.remote_picker_title).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectRoute(which == 0 ? null : screens.get(list.get(which - 1)));
            }
        }).show();
    }

    YouTubeTvScreen getScreenForRoute(MediaRouter.RouteInfo route) {
        for (Map.Entry<YouTubeTvScreen, MediaRouter.UserRouteInfo> entry : screens.entrySet()) {
            if (entry.getValue() == route) {
                return entry.getKey();
            }
        }
        return null;
    }

    void addRouteForScreen(YouTubeTvScreen screen) {
        if (!screens.containsKey(screen)) {
            // A remote route with volume 0..100, named and grouped by the screen's name.
            MediaRouter.UserRouteInfo route = router.createUserRoute(router.createRouteCategory(screen.getName(), false));
            route.setName(screen.getName());
            route.setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE);
            route.setVolumeHandling(MediaRouter.RouteInfo.PLAYBACK_VOLUME_VARIABLE);
            route.setVolumeMax(100);
            route.setVolumeCallback(new RouteVolumeCallback(this));
            router.addUserRoute(route);
            screens.put(screen, route);
            // The screen that was playing came back.
            if (pendingReconnect && screen.equals(remoteControl.getCurrentScreen())) {
                pendingReconnect = false;
                selectRoute(route);
            }
        }
    }

    void syncRouteVolume() {
        MediaRouter.UserRouteInfo route = screens.get(remoteControl.getCurrentScreen());
        if (connectedRemote != null && route != null) {
            route.setVolume(remoteControl.getVolume());
        }
    }

    private void setConnectedRemote(RemoteControl remote) {
        if (connectedRemote != remote) {
            connectedRemote = remote;
            syncRouteVolume();
            // A lost screen does not hand playback back as if the user had chosen this device.
            boolean restoreState = remote != null || !pendingReconnect;
            for (RemoteControlObserver observer : observers) {
                observer.onRemoteControlChanged(remote, restoreState);
            }
            for (RemoteAuthListener listener : listeners) {
                listener.onRemoteControlChanged(remote, restoreState);
            }
        }
    }

    private final class RouteWatcher extends MediaRouter.SimpleCallback {
        @Override
        public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
            YouTubeTvScreen screen = getScreenForRoute(info);
            if (screen != null) {
                selectedRoute = info;
                pendingReconnect = false;
                remoteControl.connect(screen);
            }
        }

        @Override
        public void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
            if (info == selectedRoute) {
                selectedRoute = null;
                remoteControl.disconnect();
            }
        }
    }

    private final class ConnectionWatcher implements RemoteEventListener {
        @Override
        public void onConnectionStateChanged(State state) {
            if (state == State.CONNECTED) {
                setConnectedRemote(remoteControl);
            } else if (state != State.CONNECTING) {
                setConnectedRemote(null);
                // A failed or sleeping screen gives its route up, so picking it again retries.
                if (state != State.OFFLINE) {
                    volumeHandler.sendEmptyMessage(1);
                }
                if (state == State.ERROR) {
                    Util.showToast(context, remoteControl.getError().messageResId, Toast.LENGTH_LONG);
                }
            }
        }

        @Override
        public void onIdle() {
        }

        @Override
        public void onPlayerStateChanged(RemotePlayerState remotePlayerState, String videoId) {
        }

        @Override
        public void onQueueChanged(List list) {
        }

        @Override
        public void onSubtitleTrackChanged(SubtitleTrack subtitleTrack) {
        }

        @Override
        public void onVideoIdChanged(String videoId) {
        }
    }
}
