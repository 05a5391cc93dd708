/*
 * Keeps one connection at a time: connect first drops the previous one, then moves through
 * CONNECTING to CONNECTED or ERROR, and each step goes through setState to every observer. Reports
 * from the screen arrive through onScreenUpdate, which compares them with the held copy and
 * notifies per changed part. Volume changes go only to the single volumeListener. Commands reach
 * screen.server only while the state is CONNECTED and are dropped otherwise.
 */
package tomates.yt.flasback4.app.remote;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import tomates.yt.flasback4.core.model.Video;

/**
 * The phone's side of a TV screen: it connects to the screen's pairing server, keeps what the screen
 * last reported (queue, video, player state, volume), sends it transport and volume commands and
 * tells its listeners of every change.
 */
public class RemoteControl {
    /**
     * connect and disconnect move between OFFLINE, CONNECTING, CONNECTED and ERROR, each step
     * reported through setState.
     */
    public enum State {
        OFFLINE, CONNECTING, CONNECTED, ERROR, SLEEP
    }

    public enum RemotePlayerState {
        UNSTARTED, PLAYING, PAUSED, ENDED
    }

    /**
     * A set, so adding an observer twice keeps one copy; the copy-on-write set lets an observer
     * add or remove observers while a notification loop runs.
     */
    private final Set<RemoteEventListener> observers = new CopyOnWriteArraySet<RemoteEventListener>();
    /**
     * Holds one listener; setVolumeListener replaces the previous one.
     */
    private VolumeListener volumeListener;
    private State state = State.OFFLINE;
    /**
     * Cleared by each connect and set only when the server refuses the connection.
     */
    private RemoteError error;
    /**
     * Kept after disconnect, so getCurrentScreen still gives the last screen; null before the
     * first connect.
     */
    private YouTubeTvScreen screen;
    /**
     * Starts as the empty list, so hasQueue is false and indexOf gives -1 before any report.
     */
    private List<Video> queue = Collections.emptyList();
    private Video video;
    private RemotePlayerState playerState = RemotePlayerState.UNSTARTED;
    private int volume;
    /**
     * Cached copy, refreshed from the server by getPosition while CONNECTED and saved again on
     * disconnect.
     */
    private int position;

    /** Connects to screen, leaving the one connected before; a busy screen gives ERROR. */
    void connect(YouTubeTvScreen screen) {
        // The same screen while already CONNECTING or CONNECTED is a no-op; in OFFLINE or ERROR
        // the same screen reconnects.
        if (screen.equals(this.screen) && (state == State.CONNECTING || state == State.CONNECTED)) {
            return;
        }
        // Observers see OFFLINE for the old screen, when one was connected, before CONNECTING for
        // the new one.
        disconnect();
        this.screen = screen;
        error = null;
        setState(State.CONNECTING);
        if (screen.server.connect(this)) {
            setState(State.CONNECTED);
        } else {
            error = ConnectionErrors.launchFailDeviceBusy;
            setState(State.ERROR);
        }
    }

    void disconnect() {
        // In OFFLINE, ERROR or SLEEP nothing happens: no server call and no notification, so ERROR
        // stays ERROR.
        if (state == State.CONNECTING || state == State.CONNECTED) {
            position = getPosition();
            screen.server.disconnect(this);
            setState(State.OFFLINE);
        }
    }

    /** What the screen reports; only what changed is passed on. */
    void onScreenUpdate(List<Video> queue, Video video, RemotePlayerState playerState, int volume) {
        // Read before the fields are overwritten, so a change of video can be detected.
        String oldId = getCurrentVideoId();
        boolean queueChanged = !queue.equals(this.queue);
        boolean stateChanged = playerState != this.playerState;
        // Fields are set before any notification, so observers reading the getters already see the
        // new values.
        this.queue = queue;
        this.video = video;
        this.playerState = playerState;
        if (queueChanged) {
            for (RemoteEventListener observer : observers) {
                observer.onQueueChanged(queue);
            }
        }
        // TextUtils.equals treats two nulls as equal; a video going from "a" to none fires
        // onVideoIdChanged(null).
        if (!TextUtils.equals(oldId, getCurrentVideoId())) {
            for (RemoteEventListener observer : observers) {
                observer.onVideoIdChanged(getCurrentVideoId());
            }
        }
        if (stateChanged) {
            for (RemoteEventListener observer : observers) {
                observer.onPlayerStateChanged(playerState, getCurrentVideoId());
            }
        }
        // Volume is compared last and stored before the listener runs, so getVolume already
        // returns the new level.
        if (volume != this.volume) {
            this.volume = volume;
            if (volumeListener != null) {
                volumeListener.onVolumeChanged(volume);
            }
        }
    }

    private void setState(State state) {
        this.state = state;
        for (RemoteEventListener observer : observers) {
            observer.onConnectionStateChanged(state);
        }
    }

    private boolean isConnected() {
        return state == State.CONNECTED;
    }

    public void addObserver(RemoteEventListener observer) {
        observers.add(observer);
    }

    public void removeObserver(RemoteEventListener observer) {
        observers.remove(observer);
    }

    /** Same as addObserver. */
    public void addListener(RemoteEventListener listener) {
        addObserver(listener);
    }

    /** Same as addObserver: queue changes reach every observer. */
    public void addQueueListener(RemoteEventListener listener) {
        addObserver(listener);
    }

    /** Tells observer the current state, as if every part had just changed. */
    public void syncObserver(RemoteEventListener observer) {
        // Leaves out volume, which only the volumeListener receives.
        observer.onConnectionStateChanged(state);
        observer.onQueueChanged(queue);
        observer.onVideoIdChanged(getCurrentVideoId());
        observer.onPlayerStateChanged(playerState, getCurrentVideoId());
    }

    public void setVolumeListener(VolumeListener volumeListener) {
        this.volumeListener = volumeListener;
    }

    public State getState() {
        return state;
    }

    /** Why the state is ERROR. */
    public RemoteError getError() {
        return error;
    }

    /** The screen connected, or last connected. */
    public YouTubeTvScreen getCurrentScreen() {
        return screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public List<Video> getQueue() {
        return queue;
    }

    public boolean hasQueue() {
        return !queue.isEmpty();
    }

    public String getCurrentVideoId() {
        return video == null ? null : video.id;
    }

    public String getVideoTitle() {
        return video == null ? null : video.title;
    }

    /**
     * With no video or one not in the queue, indexOf gives -1, so hasNext is true for any
     * non-empty queue (3 items: 0 < 3) and hasPrevious is false.
     */
    public boolean hasNext() {
        return queue.indexOf(video) + 1 < queue.size();
    }

    public boolean hasPrevious() {
        return queue.indexOf(video) > 0;
    }

    public RemotePlayerState getPlayerState() {
        return playerState;
    }

    /** 0..100. */
    public int getVolume() {
        return volume;
    }

    /** The screen's playback position in milliseconds, kept from the last connection. */
    public int getPosition() {
        if (isConnected()) {
            position = screen.server.getPosition();
        }
        return position;
    }

    /** Plays video on the screen from positionMillis. */
    public void playVideo(Video video, int positionMillis) {
        // Not connected, the call is dropped without error.
        if (isConnected()) {
            screen.server.setVideo(video, positionMillis);
        }
    }

    public void play() {
        if (isConnected()) {
            screen.server.play();
        }
    }

    public void pause() {
        if (isConnected()) {
            screen.server.pause();
        }
    }

    public void skipNext() {
        if (isConnected()) {
            screen.server.next();
        }
    }

    /** Same as skipNext. */
    public void skip() {
        skipNext();
    }

    public void skipPrevious() {
        if (isConnected()) {
            screen.server.previous();
        }
    }

    public void removeFromQueue(String videoId) {
        if (isConnected()) {
            screen.server.remove(videoId);
        }
    }

    public void increaseVolume(int change) {
        if (isConnected()) {
            // Sends the cached level plus change (40 + 5 sends 45); getVolume keeps the old value
            // until the screen reports back through onScreenUpdate.
            screen.server.setVolume(volume + change);
        }
    }

    public void decreaseVolume(int change) {
        if (isConnected()) {
            screen.server.setVolume(volume - change);
        }
    }
}
