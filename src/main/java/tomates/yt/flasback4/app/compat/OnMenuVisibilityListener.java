/*
 * Told when an action bar menu is shown (true) or hidden (false), as passed on by
 * SupportActionBar.
 */
package tomates.yt.flasback4.app.compat;

public interface OnMenuVisibilityListener {
    void onMenuVisibilityChanged(boolean isVisible);
}
