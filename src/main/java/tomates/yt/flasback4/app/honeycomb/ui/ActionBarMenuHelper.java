/*
 * Adds the search and remote items to each menu once, then on every prepare sets their visibility
 * and title from three fields. Each setter calls invalidateOptionsMenu, so the platform prepares
 * the menu again with the new value. onItemSelected handles these two items and returns false for
 * others, so the caller can keep looking.
 */
package tomates.yt.flasback4.app.honeycomb.ui;

import android.app.Activity;
import android.view.MenuItem;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.compat.CompatMenu;
import tomates.yt.flasback4.app.compat.CompatMenuItem;

/**
 * The action bar items every screen shares: search (unless disabled) and, when a listener is set,
 * the remote (TV) button, whose title tells whether a remote is connected.
 */
public final class ActionBarMenuHelper {
    public enum SearchMode {
        ENABLED, DISABLED
    }

    private final Activity activity;
    private ActionBarMenuListener listener;
    private SearchMode searchMode = SearchMode.ENABLED;
    private boolean remoteConnected;

    public ActionBarMenuHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListener(ActionBarMenuListener listener) {
        this.listener = listener;
        activity.invalidateOptionsMenu();
    }

    public void setSearchMode(SearchMode searchMode) {
        this.searchMode = searchMode;
        activity.invalidateOptionsMenu();
    }

    public void setRemoteConnected(boolean remoteConnected) {
        this.remoteConnected = remoteConnected;
        activity.invalidateOptionsMenu();
    }

    public void onCreateMenu(CompatMenu menu) {
        // Both items are added every time the menu is created, and hiding them is left to
        // onPrepareMenu, which finds them by id and so relies on this step having run.
        menu.add(R.id.menu_search, R.string.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(R.id.menu_remote, R.string.menu_remote).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    public void onPrepareMenu(CompatMenu menu) {
        menu.findItem(R.id.menu_search).setVisible(searchMode == SearchMode.ENABLED);
        menu.findItem(R.id.menu_remote).setVisible(listener != null)
                .setTitle(remoteConnected ? R.string.menu_remote_connected : R.string.menu_remote);
    }

    public boolean onItemSelected(CompatMenuItem item) {
        if (item.getItemId() == R.id.menu_search) {
            // Returns whatever the platform's search request gives back.
            return activity.onSearchRequested();
        } else if (item.getItemId() == R.id.menu_remote && listener != null) {
            listener.onRemoteButtonClicked();
            return true;
        }
        // Any other item, or the remote item while no listener is set, is reported as not handled.
        return false;
    }
}
