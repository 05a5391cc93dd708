package tomates.yt.flasback4.app.honeycomb.phone;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import tomates.yt.flasback4.app.ActionBarMenuManager;
import tomates.yt.flasback4.app.NowPlayingTracker;
import tomates.yt.flasback4.app.YouTubeApplication;
import tomates.yt.flasback4.app.compat.CompatMenu;
import tomates.yt.flasback4.app.compat.CompatMenuInflater;
import tomates.yt.flasback4.app.compat.CompatMenuItem;
import tomates.yt.flasback4.app.compat.SupportActionBar;
import tomates.yt.flasback4.app.compat.SystemUiHelper;
import tomates.yt.flasback4.app.honeycomb.ui.ActionBarMenuHelper;
import tomates.yt.flasback4.app.remote.RemoteControl;
import tomates.yt.flasback4.core.Analytics;

/**
 * Base of every screen: reaches the application's services, wraps the action bar and the options
 * menu in the compat types, builds dialogs through createDialog, and reports the screen name.
 */
public abstract class YouTubeActivity extends Activity {
    private YouTubeApplication application;
    private SupportActionBar compatActionBar;
    private ActionBarMenuManager actionBarMenuManager;
    private ActionBarMenuHelper actionBarMenuHelper;
    private SystemUiHelper systemUiHelper;

    /** Runs before onCreate, while window features can still be requested. */
    protected void preCreate() {
    }

    protected void initApplication(YouTubeApplication application) {
        this.application = application;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initApplication((YouTubeApplication) getApplication());
    }

    @Override
    protected void onResume() {
        super.onResume();
        String screenName = getScreenName();
        if (screenName != null) {
            getAnalytics().trackEvent("ScreenView", screenName);
        }
    }

    /** The platform fragment manager: fragments here are platform fragments. */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    public Analytics getAnalytics() {
        return application.getAnalytics();
    }

    public SupportActionBar getCompatActionBar() {
        if (compatActionBar == null) {
            compatActionBar = new SupportActionBar(getActionBar());
        }
        return compatActionBar;
    }

    public ActionBarMenuManager getActionBarMenuManager() {
        if (actionBarMenuManager == null) {
            actionBarMenuManager = new ActionBarMenuManager();
        }
        return actionBarMenuManager;
    }

    public ActionBarMenuHelper getActionBarMenuHelper() {
        if (actionBarMenuHelper == null) {
            actionBarMenuHelper = new ActionBarMenuHelper(this);
        }
        return actionBarMenuHelper;
    }

    public SystemUiHelper getSystemUiHelper() {
        if (systemUiHelper == null) {
            systemUiHelper = new SystemUiHelper(this);
        }
        return systemUiHelper;
    }

    public NowPlayingTracker getNowPlayingTracker() {
        return application.getNowPlayingTracker();
    }

    public CompatMenuInflater getCompatMenuInflater() {
        return new CompatMenuInflater(getMenuInflater());
    }

    public void setActionBarTitle(String title) {
        getCompatActionBar().setTitle(title);
    }

    /** Back to the normal bar: the screen's own title, shown, and the system bars back. */
    public void resetActionBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        getCompatActionBar().setTitle(getTitle());
        getCompatActionBar().show();
    }

    public void invalidateActionBar() {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return onCreateCompatMenu(new CompatMenu(menu));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return onPrepareCompatMenu(new CompatMenu(menu));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onCompatMenuItemSelected(new CompatMenuItem(item)) || super.onOptionsItemSelected(item);
    }

    public boolean onCreateCompatMenu(CompatMenu menu) {
        getActionBarMenuHelper().onCreateMenu(menu);
        return true;
    }

    public boolean onPrepareCompatMenu(CompatMenu menu) {
        getActionBarMenuHelper().onPrepareMenu(menu);
        return true;
    }

    public boolean onCompatMenuItemSelected(CompatMenuItem item) {
        return getActionBarMenuHelper().onItemSelected(item);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return createDialog(id);
    }

    /** The screen's dialogs by id; null for an id it does not know. */
    protected Dialog createDialog(int id) {
        return null;
    }

    /** The name analytics counts views of this screen under, or null. */
    protected String getScreenName() {
        return null;
    }

    /** A remote (TV) control was connected, or disconnected when null. */
    public void onRemoteControlChanged(RemoteControl remoteControl, boolean restoreState) {
        getActionBarMenuHelper().setRemoteConnected(remoteControl != null);
    }
}
