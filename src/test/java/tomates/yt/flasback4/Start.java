package tomates.yt.flasback4;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;

import tomates.yt.flasback4.app.YouTubeApplication;
import tomates.yt.flasback4.app.remote.LoungeServer;
import tomates.yt.flasback4.core.async.UserAuthorizer;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.stubs.gdata.GDataServer;

/**
 * Starts the program the way Android does, under Robolectric (the host): one screen from an intent,
 * against the data server stand-in. Not a test: the README's start commands run it with -Dtest=Start.
 * Properties: screen (activity class, default the home screen), action, data, extras
 * (k=v,k:i=1,k:b=true,k:u=uri; {base} stands for the server's base URL in data and extras),
 * account (signs in as that user of the data file), tv and tv.videos (a TV screen by that name, found
 * and connected, playing those ids of the data file), gdata.base_url (a running server; else one is
 * started here on the data file), data.file, shot (screenshot path).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    /**
     * Read once when the class loads; the same file feeds both the server and the title and
     * account scan in start.
     */
    private static final String DATA_FILE = System.getProperty("data.file",
            "stubs/tomates/yt/flasback4/stubs/gdata/sample-data.txt");
    private static GDataServer server;
    private static String base;

    /** Before the application is created, so that it reads the server's URL. */
    @BeforeClass
    public static void startServer() throws Exception {
        // A given non-empty gdata.base_url means an external server is used; then server stays
        // null and stopServer does nothing.
        base = System.getProperty("gdata.base_url");
        if (base == null || base.isEmpty()) {
            server = new GDataServer(new FileReader(DATA_FILE));
            // Port 0 lets the server pick a free port; the returned base URL is written back so
            // the application, created later, reads it.
            base = server.start(0);
            System.setProperty("gdata.base_url", base);
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void start() throws Exception {
        String account = System.getProperty("account", "");
        // Video id to title, used only to name the videos queued on the TV screen.
        java.util.Map<String, String> titles = new java.util.HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(DATA_FILE))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Each line is split on runs of whitespace: the first field is the record kind and
                // the second is the id or user name. A blank line yields a single empty field that
                // matches neither kind.
                String[] f = line.trim().split("\\s+");
                if (f[0].equals("video")) {
                    // The second split keeps at most five parts, so the fifth part holds the whole
                    // rest of the line and titles may contain spaces. For example, "video v1 a b
                    // My first clip" stores "My first clip". A video line with fewer than five
                    // fields throws here.
                    titles.put(f[1], line.trim().split("\\s+", 5)[4]);
                    // The host's part: the shadow player needs to know each stream's length.
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "streams/" + f[1] + ".wav"),
                            new ShadowMediaPlayer.MediaInfo(60000, 0));
                } else if (f[0].equals("user") && f[1].equals(account)) {
                    // The user whose name equals the account property gets a device account, with
                    // the third field stored as its auth token. No password or user data is
                    // stored.
                    AccountManager manager = AccountManager.get(RuntimeEnvironment.getApplication());
                    Account a = new Account(account, UserAuthorizer.ACCOUNT_TYPE);
                    manager.addAccountExplicitly(a, null, null);
                    manager.setAuthToken(a, UserAuthorizer.AUTH_TOKEN_TYPE, f[2]);
                }
            }
        }
        if (System.getProperty("tv") != null) {
            // A TV screen found on the network and picked as the route, playing the given videos.
            YouTubeApplication app = (YouTubeApplication) RuntimeEnvironment.getApplication();
            LoungeServer tv = new LoungeServer("tv-1", System.getProperty("tv"));
            app.getSsdpClient().announce(tv.screen);
            app.getMediaRouteManager().selectScreen(tv.screen);
            // Defaults to the single id v1; ids missing from the data file are queued with a null
            // title.
            for (String id : System.getProperty("tv.videos", "v1").split(",")) {
                tv.setVideo(new Video(id, titles.get(id), null, null, null, null, false), 0);
            }
        }
        String screen = System.getProperty("screen", "app.honeycomb.phone.HomeActivity");
        // Names that already contain the package are used as given; others are prefixed. For
        // example, the default becomes tomates.yt.flasback4.app.honeycomb.phone.HomeActivity.
        Class<?> cls = Class.forName(screen.contains(".tomates") || screen.startsWith("tomates")
                ? screen : "tomates.yt.flasback4." + screen);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (System.getProperty("action") != null) {
            intent.setAction(System.getProperty("action"));
        }
        if (System.getProperty("data") != null) {
            intent.setData(Uri.parse(System.getProperty("data").replace("{base}", base)));
        }
        // Extras are comma-separated, so no value may contain a comma. Empty items, including the
        // one from the default "", are skipped.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.isEmpty()) {
                continue;
            }
            // Only the first '=' splits key from value, so values may contain '='. An item without
            // '=' makes indexOf return -1 and substring throw.
            String key = extra.substring(0, extra.indexOf('='));
            String value = extra.substring(extra.indexOf('=') + 1).replace("{base}", base);
            // A two-character suffix picks the type and is removed from the name. For example,
            // "pos:i=3" puts the int 3 under "pos", and an untyped item stays a string.
            if (key.endsWith(":i")) {
                intent.putExtra(key.substring(0, key.length() - 2), Integer.parseInt(value));
            } else if (key.endsWith(":u")) {
                intent.putExtra(key.substring(0, key.length() - 2), Uri.parse(value));
            } else if (key.endsWith(":b")) {
                intent.putExtra(key.substring(0, key.length() - 2), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        // setup drives the activity through create, start and resume and makes it visible.
        @SuppressWarnings("unchecked")
        ActivityController<Activity> controller =
                Robolectric.buildActivity((Class<Activity>) cls, intent).setup();
        // Thirty rounds of 100 ms real time let background work, such as server requests, finish,
        // and idling after each sleep runs what it posted to the main thread.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        Activity activity = controller.get();
        System.out.println("== " + cls.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("title: " + activity.getTitle());
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        // Only the most recent dialog is checked, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        for (StatusBarNotification shown : notifications.getActiveNotifications()) {
            System.out.println("notification:");
            // Each active notification must have a big content view, since it is inflated here
            // into a throwaway parent to be printed.
            print(shown.getNotification().bigContentView.apply(activity, new FrameLayout(activity)), "  ");
        }
        String shot = System.getProperty("shot", "target/screen.png");
        // Bitmap sizes are kept at least 1, because createBitmap rejects a zero width or height,
        // for example before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + shot);
        // Tears the activity down in lifecycle order once the output is written.
        controller.pause().stop().destroy();
    }

    /**
     * Prints the visible text as a flat list and never deepens the indent. A view that is not
     * VISIBLE hides its whole subtree, and TextViews with empty text print nothing.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
