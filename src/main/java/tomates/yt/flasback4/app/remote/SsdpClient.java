// Stand-in for SSDP discovery on the local network: TV screens (in-process LoungeServers) announce themselves
// on it; it reports them found and lost to its screen listeners and looks one up by its SSDP id.
package tomates.yt.flasback4.app.remote;

import com.google.android.ytremote.model.SsdpId;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SsdpClient {
    /** Result of connect: the screen with the id, or RemoteErrors.screenNotFoundError. */
    public interface ResultListener {
        void onScreenFound(YouTubeTvScreen screen);

        void onError(RemoteError error);
    }

    private final Map<SsdpId, YouTubeTvScreen> devices = new LinkedHashMap<SsdpId, YouTubeTvScreen>();
    private final List<ScreenListener> listeners = new CopyOnWriteArrayList<ScreenListener>();

    /** Adds a listener and reports the screens already found to it. */
    public void addScreenListener(ScreenListener listener) {
        listeners.add(listener);
        for (YouTubeTvScreen screen : devices.values()) {
            listener.onScreenAdded(screen);
        }
    }

    /** A screen's alive message. */
    public void announce(YouTubeTvScreen screen) {
        if (devices.put(new SsdpId(screen.uuid), screen) == null) {
            for (ScreenListener listener : listeners) {
                listener.onScreenAdded(screen);
            }
        }
    }

    /** A screen's byebye message, or its alive messages stopping. */
    public void byebye(YouTubeTvScreen screen) {
        if (devices.remove(new SsdpId(screen.uuid)) != null) {
            for (ScreenListener listener : listeners) {
                listener.onScreenRemoved(screen);
            }
        }
    }

    public void connect(SsdpId id, ResultListener listener) {
        YouTubeTvScreen screen = devices.get(id);
        if (screen != null) {
            listener.onScreenFound(screen);
        } else {
            listener.onError(RemoteErrors.screenNotFoundError);
        }
    }
}
