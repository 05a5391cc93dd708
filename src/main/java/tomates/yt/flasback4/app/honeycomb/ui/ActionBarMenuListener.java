/*
 * Receives clicks on the action bar's remote button from ActionBarMenuHelper.
 */
package tomates.yt.flasback4.app.honeycomb.ui;

public interface ActionBarMenuListener {
    void onRemoteButtonClicked();
}
