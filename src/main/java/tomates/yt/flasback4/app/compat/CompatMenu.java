package tomates.yt.flasback4.app.compat;

import android.view.Menu;
import android.view.MenuItem;

/** The options menu as the screens see it. */
public final class CompatMenu {
    private final Menu menu;

    public CompatMenu(Menu menu) {
        this.menu = menu;
    }

    public Menu getMenu() {
        return menu;
    }

    /** The item with this id, or null. */
    public CompatMenuItem findItem(int id) {
        MenuItem item = menu.findItem(id);
        return item == null ? null : new CompatMenuItem(item);
    }

    public CompatMenuItem add(int id, int titleRes) {
        return new CompatMenuItem(menu.add(Menu.NONE, id, Menu.NONE, titleRes));
    }
}
