// Stand-in for a TV running the video service's TV app with its pairing (lounge) server: an in-process screen that
// keeps a queue, player state and volume, takes commands from one paired RemoteControl (or the TV's own keys)
// and reports every change back to it.
package tomates.yt.flasback4.app.remote;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import tomates.yt.flasback4.app.remote.RemoteControl.RemotePlayerState;
import tomates.yt.flasback4.core.model.Video;

public final class LoungeServer {
    public final YouTubeTvScreen screen;
    private final List<Video> queue = new ArrayList<Video>();
    private int index = -1;
    private RemotePlayerState playerState = RemotePlayerState.UNSTARTED;
    private int volume = 50;
    private int position;
    private long playingSince;
    private RemoteControl remote;

    public LoungeServer(String uuid, String name) {
        screen = new YouTubeTvScreen(uuid, name, this);
    }

    /** Pairs a remote; false while another one is paired. */
    boolean connect(RemoteControl remoteControl) {
        if (remote != null && remote != remoteControl) {
            return false;
        }
        remote = remoteControl;
        report();
        return true;
    }

    void disconnect(RemoteControl remoteControl) {
        if (remote == remoteControl) {
            remote = null;
        }
    }

    /** Plays video from positionMillis, adding it to the end of the queue when it is not there. */
    public void setVideo(Video video, int positionMillis) {
        int i = indexOf(video.id);
        if (i < 0) {
            queue.add(video);
            i = queue.size() - 1;
        }
        index = i;
        position = positionMillis;
        setState(RemotePlayerState.PLAYING);
    }

    public void play() {
        if (index >= 0) {
            if (playerState == RemotePlayerState.ENDED) {
                position = 0;
            }
            setState(RemotePlayerState.PLAYING);
        }
    }

    public void pause() {
        if (playerState == RemotePlayerState.PLAYING) {
            position = getPosition();
            setState(RemotePlayerState.PAUSED);
        }
    }

    /** Plays the next video; past the last one the queue has ended. */
    public void next() {
        if (index + 1 < queue.size()) {
            move(index + 1);
        } else if (index >= 0) {
            position = getPosition();
            setState(RemotePlayerState.ENDED);
        }
    }

    public void previous() {
        if (index > 0) {
            move(index - 1);
        }
    }

    public void remove(String videoId) {
        int i = indexOf(videoId);
        if (i >= 0) {
            queue.remove(i);
            if (i < index || index == queue.size()) {
                index--;
            }
            if (index < 0) {
                playerState = RemotePlayerState.UNSTARTED;
            }
            report();
        }
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(volume, 100));
        report();
    }

    int getPosition() {
        return playerState == RemotePlayerState.PLAYING
                ? position + (int) (SystemClock.elapsedRealtime() - playingSince) : position;
    }

    private void move(int i) {
        index = i;
        position = 0;
        setState(RemotePlayerState.PLAYING);
    }

    private void setState(RemotePlayerState state) {
        playerState = state;
        playingSince = SystemClock.elapsedRealtime();
        report();
    }

    private int indexOf(String videoId) {
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).id.equals(videoId)) {
                return i;
            }
        }
        return -1;
    }

    private void report() {
        if (remote != null) {
            remote.onScreenUpdate(new ArrayList<Video>(queue), index >= 0 ? queue.get(index) : null, playerState, volume);
        }
    }
}
