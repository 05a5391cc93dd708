package tomates.yt.flasback4.app.remote;

/**
 * Told when the connected RemoteControl changes: null means playback is local again. The flag is
 * true when the change came from the user's choice, so local playback may resume.
 */
public interface RemoteControlObserver {
    void onRemoteControlChanged(RemoteControl remoteControl, boolean restoreState);
}
