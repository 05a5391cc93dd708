/*
 * Exposes an ApiPlayer through the PlayerUiHost interface. Construction builds a PlayerView and
 * lets the superclass set up with it. It then creates the ApiPlayer from that view, its surface,
 * the inherited overlays and a PlayerEventListener that routes player events back to this object.
 * Nearly every playback, seeking, fullscreen, control and key method simply forwards to the
 * ApiPlayer, so behaviour on bad ids, indexes or times is whatever ApiPlayer does. saveState and
 * restoreState turn the player's PlayerState into a byte array and back through an Android Parcel,
 * and release hands teardown to the ApiPlayer.
 */
package tomates.yt.flasback4.api.client;

import android.app.Activity;
import android.os.Parcel;
import android.view.KeyEvent;

import java.util.List;

import tomates.yt.flasback4.api.ApiClient;
import tomates.yt.flasback4.api.ApiPlayer;
import tomates.yt.flasback4.api.ApiPlayer.PlayerState;
import tomates.yt.flasback4.api.jar.client.PlayerUiHost;
import tomates.yt.flasback4.core.player.Director;
import tomates.yt.flasback4.core.player.PlayerView;
import tomates.yt.flasback4.core.utils.Preconditions;

public final class ApiPlayerFragment extends PlayerUiHost {
    private final ApiPlayer apiPlayer;

    /**
     * The public constructor creates the PlayerView once and then delegates. This way the same
     * view instance reaches both the superclass and the ApiPlayer, since a Java constructor cannot
     * otherwise reuse a value it built inside its super(...) call.
     */
    public ApiPlayerFragment(Activity activity, ApiClient apiClient) {
        this(activity, apiClient, new PlayerView(activity));
    }

    private ApiPlayerFragment(Activity activity, ApiClient apiEnvironment, PlayerView playerView) {
        super(activity, playerView);
        // The overlay fields passed below are inherited and are read only after super(...) has
        // run; the ApiPlayer is built only once the client is known to be non-null.
        Preconditions.checkNotNull(apiEnvironment, "apiEnvironment cannot be null");
        // The PlayerEventListener receives this host, so events raised by the ApiPlayer come back
        // into this class's handle and dispatch methods.
        this.apiPlayer = new ApiPlayer(activity, new PlayerEventListener(this), apiEnvironment, playerView, playerView.getPlayerSurface(), this.controlsOverlay, this.subtitlesOverlay, this.liveOverlay, this.thumbnailOverlay, this.brandingOverlay, this.adOverlay);
    }

    public final Director getDirector() {
        return this.apiPlayer.getDirector();
    }

    @Override
    public final boolean isReleased() {
        return this.apiPlayer.isReleased();
    }

    @Override
    public final void cueVideo(String videoId, int startTimeMillis) {
        this.apiPlayer.cueVideo(videoId, startTimeMillis);
    }

    @Override
    public final void loadVideo(String videoId, int startTimeMillis) {
        this.apiPlayer.loadVideo(videoId, startTimeMillis);
    }

    @Override
    public final void cuePlaylist(String playlistId, int startIndex, int startTimeMillis) {
        this.apiPlayer.cuePlaylist(playlistId, startIndex, startTimeMillis);
    }

    @Override
    public final void loadPlaylist(String playlistId, int startIndex, int startTimeMillis) {
        this.apiPlayer.loadPlaylist(playlistId, startIndex, startTimeMillis);
    }

    @Override
    public final void cueVideos(List videoIds, int startIndex, int startTimeMillis) {
        this.apiPlayer.cueVideos(videoIds, startIndex, startTimeMillis);
    }

    @Override
    public final void loadVideos(List videoIds, int startIndex, int startTimeMillis) {
        this.apiPlayer.loadVideos(videoIds, startIndex, startTimeMillis);
    }

    @Override
    public final void play() {
        this.apiPlayer.play();
    }

    @Override
    public final void pause() {
        this.apiPlayer.pause();
    }

    @Override
    public final void stop() {
        this.apiPlayer.stop();
    }

    @Override
    public final boolean isPlaying() {
        return this.apiPlayer.isPlaying();
    }

    @Override
    public final boolean hasNext() {
        return this.apiPlayer.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return this.apiPlayer.hasPrevious();
    }

    @Override
    public final void next() {
        this.apiPlayer.next();
    }

    @Override
    public final void previous() {
        this.apiPlayer.previous();
    }

    @Override
    public final int getCurrentTimeMillis() {
        return this.apiPlayer.getCurrentTimeMillis();
    }

    @Override
    public final int getDurationMillis() {
        return this.apiPlayer.getDurationMillis();
    }

    @Override
    public final void seekToMillis(int millis) {
        this.apiPlayer.seekToMillis(millis);
    }

    @Override
    public final void seekRelativeMillis(int millis) {
        this.apiPlayer.seekRelativeMillis(millis);
    }

    @Override
    public final void setFullscreen(boolean fullscreen) {
        this.apiPlayer.setFullscreen(fullscreen);
    }

    @Override
    public final void toggleFullscreen() {
        this.apiPlayer.toggleFullscreen();
    }

    @Override
    public final void setShowFullscreenButton(boolean show) {
        this.apiPlayer.setShowFullscreenButton(show);
    }

    @Override
    public final void showControls() {
        this.apiPlayer.showControls();
    }

    @Override
    public final void hideControls() {
        this.apiPlayer.hideControls();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return this.apiPlayer.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return this.apiPlayer.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public final void setManageAudioFocus(boolean manage) {
        this.apiPlayer.setManageAudioFocus(manage);
    }

    // Serializes the current player state through a Parcel.
    @Override
    protected final byte[] saveState() {
        // The state is taken from the ApiPlayer at call time, and the bytes come from
        // Parcel.marshall, so they are meant to be read back by restoreState below with the same
        // PlayerState class.
        PlayerState state = this.apiPlayer.getState();
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(state, 0);
        byte[] bytes = parcel.marshall();
        // The Parcel is returned to the pool only after its bytes have been copied out; it must
        // not be used after recycle().
        parcel.recycle();
        return bytes;
    }

    @Override
    protected final boolean restoreState(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        // unmarshall leaves the read position at the end of the data, so the position must be
        // rewound to 0 before readParcelable, or nothing would be read. A null array fails here at
        // bytes.length.
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        // PlayerState's own class loader is passed so that the Parcelable creator for that class
        // can be found.
        PlayerState playerState = (PlayerState) parcel.readParcelable(PlayerState.class.getClassLoader());
        this.apiPlayer.restoreState(playerState);
        parcel.recycle();
        // Always reports success once the state has been handed to the ApiPlayer; a failure
        // surfaces as an exception instead.
        return true;
    }

    @Override
    public final void release() {
        this.apiPlayer.release();
    }
}
