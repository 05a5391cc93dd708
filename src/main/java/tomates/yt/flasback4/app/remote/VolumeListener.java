package tomates.yt.flasback4.app.remote;

/**
 * Callback with a new volume level; ScreenVolumeHandler implements it.
 */
public interface VolumeListener {
    void onVolumeChanged(int volume);
}
