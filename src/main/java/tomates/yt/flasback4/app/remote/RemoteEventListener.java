/*
 * Callbacks that RemoteEventHandler receives once it is added as an observer of a RemoteControl.
 * They cover connection, player, video, queue, subtitle and idle changes.
 */
package tomates.yt.flasback4.app.remote;

import java.util.List;

import tomates.yt.flasback4.app.remote.RemoteControl.RemotePlayerState;
import tomates.yt.flasback4.app.remote.RemoteControl.State;
import tomates.yt.flasback4.core.model.SubtitleTrack;

public interface RemoteEventListener {
    void onConnectionStateChanged(State state);

    void onIdle();

    void onPlayerStateChanged(RemotePlayerState remotePlayerState, String videoId);

    void onQueueChanged(List list);

    void onSubtitleTrackChanged(SubtitleTrack subtitleTrack);

    void onVideoIdChanged(String videoId);
}
