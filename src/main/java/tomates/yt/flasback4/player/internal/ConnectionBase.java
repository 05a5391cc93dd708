/*
 * Something whose connect call starts its connection.
 */
package tomates.yt.flasback4.player.internal;

public interface ConnectionBase {
    void connect();
}
