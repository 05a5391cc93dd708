package tomates.yt.flasback4.player.internal;

/** Told when a player connection is made or lost. */
public interface PlayerConnectionListener {
    void onConnected();

    void onDisconnected();
}
