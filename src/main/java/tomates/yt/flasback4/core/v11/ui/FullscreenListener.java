package tomates.yt.flasback4.core.v11.ui;

public interface FullscreenListener {
    /** The system swallowed a tap on the player to bring its bars back. */
    void onPlayerTapped();
}
