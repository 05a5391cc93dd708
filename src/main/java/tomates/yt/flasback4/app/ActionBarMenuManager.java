package tomates.yt.flasback4.app;

/** A screen's action bar menu, as the screen hands it to its layers and lists. */
public final class ActionBarMenuManager {
}
