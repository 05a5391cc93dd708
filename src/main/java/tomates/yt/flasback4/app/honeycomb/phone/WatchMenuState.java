/*
 * Decides which watch-screen menu items are visible from three flags: ad showing, suspended and
 * fullscreen. The menu handed to onCreateMenu is kept until release. Each flag setter calls
 * invalidateOptionsMenu, so the platform prepares the menu again, and onPrepareMenu then applies
 * the flags. Remote connection changes go straight to the shared ActionBarMenuHelper.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import android.app.Activity;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.compat.CompatMenu;
import tomates.yt.flasback4.app.compat.CompatMenuItem;
import tomates.yt.flasback4.app.honeycomb.ui.ActionBarMenuHelper;
import tomates.yt.flasback4.core.model.VastAd;
import tomates.yt.flasback4.core.model.Video;

/**
 * The watch menu's state: during an ad only learn-more and go-to-advertiser show; the video
 * actions hide during an ad or while suspended; fullscreen moves add-to and share into the
 * overflow.
 */
public final class WatchMenuState {
    private final Activity activity;
    private final ActionBarMenuHelper actionBarMenuHelper;
    private CompatMenu menu;
    private boolean adShowing;
    private boolean suspended;
    private boolean fullscreen;

    public WatchMenuState(Activity activity, ActionBarMenuHelper actionBarMenuHelper) {
        this.activity = activity;
        this.actionBarMenuHelper = actionBarMenuHelper;
    }

    public void onCreateMenu(CompatMenu menu) {
        this.menu = menu;
    }

    public void onPrepareMenu() {
        // Before onCreateMenu, or after release, there is no menu to change, so nothing happens.
        if (menu == null) {
            return;
        }
        // Example: with no ad, not suspended and fullscreen on, actions is true, so add-to and
        // share show only as their overflow variants; with an ad showing, only learn-more and
        // go-to-advertiser stay visible.
        boolean actions = !adShowing && !suspended;
        show(R.id.menu_learn_more, adShowing);
        show(R.id.menu_goto_advert, adShowing);
        show(R.id.menu_add_to, actions && !fullscreen);
        show(R.id.menu_add_to_overflow, actions && fullscreen);
        show(R.id.menu_share, actions && !fullscreen);
        show(R.id.menu_share_overflow, actions && fullscreen);
        show(R.id.menu_like, actions);
        show(R.id.menu_dislike, actions);
        show(R.id.menu_copy_url, actions);
        show(R.id.menu_flag, actions);
    }

    private void show(int id, boolean visible) {
        // An id the menu lacks is skipped, so the same state works on menus that leave out some
        // items.
        CompatMenuItem item = menu.findItem(id);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    public void setRemoteConnected(boolean connected) {
        actionBarMenuHelper.setRemoteConnected(connected);
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        activity.invalidateOptionsMenu();
    }

    public void onAdStarted(VastAd vastAd) {
        adShowing = true;
        activity.invalidateOptionsMenu();
    }

    public void onAdEnded(Video video) {
        adShowing = false;
        activity.invalidateOptionsMenu();
    }

    public void onSuspended() {
        suspended = true;
        activity.invalidateOptionsMenu();
    }

    public void onUnsuspended() {
        suspended = false;
        activity.invalidateOptionsMenu();
    }

    /** Lets go of the menu; the next menu creation hands a new one. */
    public void release() {
        menu = null;
    }
}
