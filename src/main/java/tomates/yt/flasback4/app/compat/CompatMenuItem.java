/*
 * Wraps a platform MenuItem and passes each call straight through. The setters return this, so
 * calls chain, as in item.setTitle(res).setVisible(true).
 */
package tomates.yt.flasback4.app.compat;

import android.view.MenuItem;

/** One options menu item. */
public final class CompatMenuItem {
    private final MenuItem item;

    public CompatMenuItem(MenuItem item) {
        this.item = item;
    }

    public int getItemId() {
        return item.getItemId();
    }

    public CompatMenuItem setVisible(boolean visible) {
        item.setVisible(visible);
        return this;
    }

    public CompatMenuItem setTitle(int titleRes) {
        item.setTitle(titleRes);
        return this;
    }

    /**
     * actionEnum takes the platform MenuItem SHOW_AS_ACTION flags as they are.
     */
    public CompatMenuItem setShowAsAction(int actionEnum) {
        item.setShowAsAction(actionEnum);
        return this;
    }
}
