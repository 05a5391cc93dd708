/*
 * Wraps the platform MenuInflater so a menu resource is inflated straight into the platform Menu
 * held by a CompatMenu.
 */
package tomates.yt.flasback4.app.compat;

import android.view.MenuInflater;

/** Inflates a menu resource into a CompatMenu. */
public final class CompatMenuInflater {
    private final MenuInflater inflater;

    public CompatMenuInflater(MenuInflater inflater) {
        this.inflater = inflater;
    }

    public void inflate(int menuRes, CompatMenu menu) {
        inflater.inflate(menuRes, menu.getMenu());
    }
}
