/*
 * A remote screen, exposing only the display name that the notification uses.
 */
package tomates.yt.flasback4.app.remote;

public interface Screen {
    String getName();
}
