/*
 * Builds the remote-playback pieces by hand over a plain Application: a remote control, an SSDP
 * client, a route manager and the playback controller. It then announces and selects a lounge
 * screen and checks the notification helper that the controller owns. One test shows that state
 * updates post nothing before showNotification, that a repeat for the same video and state keeps
 * the same posted Notification, that a new state replaces it and that reset removes it. The other
 * test shows that a thumbnail load error still posts the title with an empty image. Every check
 * reads the shadow NotificationManager under id 1000.
 */
package tomates.yt.flasback4.app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.remote.RemoteControl.RemotePlayerState;
import tomates.yt.flasback4.core.async.UserAuthorizer;
import tomates.yt.flasback4.core.client.ClientProvider;
import tomates.yt.flasback4.core.client.GDataClient;
import tomates.yt.flasback4.core.model.Video;

/** The notification's rules, on the pieces the application joins, with a screen connected. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackNotificationTest {
    private Application app;
    private RemotePlaybackController controller;

    @Before
    public void setUp() {
        // With the plain Application set in @Config, nothing here comes from the app's own class;
        // each piece is built and joined below.
        app = RuntimeEnvironment.getApplication();
        RemoteControl remote = new RemoteControl();
        SsdpClient ssdpClient = new SsdpClient();
        MediaRouteManager manager = new MediaRouteManager(app, remote, ssdpClient, new AtHomeConnection(app));
        controller = new RemotePlaybackController(app, manager, new GDataClient("http://localhost:1/"),
                new ClientProvider(), new UserAuthorizer(app), new DefaultRemoteControlClientHelper());
        LoungeServer tv = new LoungeServer("tv-1", "Living room TV");
        // The screen is announced to the same SSDP client the manager holds, then selected, so the
        // controller works with a selected, connected screen.
        ssdpClient.announce(tv.screen);
        manager.selectScreen(tv.screen);
    }

    @Test
    public void repeatedIdenticalUpdatesAreSkipped() {
        PlaybackNotification helper = controller.notificationHelper;
        helper.updatePlayerState(RemotePlayerState.PLAYING);
        // A state update before any showNotification posts nothing.
        assertNull(posted());
        helper.showNotification("v1", "Sunrise", null, RemotePlayerState.PLAYING, "Living room TV");
        Notification first = posted();
        // Same video id and state with a different title, then the same state again: assertSame
        // shows neither call replaced the posted Notification.
        helper.showNotification("v1", "Another title", null, RemotePlayerState.PLAYING, "Living room TV");
        helper.updatePlayerState(RemotePlayerState.PLAYING);
        assertSame(first, posted());
        // A changed state posts a new Notification object.
        helper.updatePlayerState(RemotePlayerState.PAUSED);
        assertNotSame(first, posted());
        // reset leaves nothing posted under id 1000.
        helper.reset();
        assertNull(posted());
    }

    @Test
    public void thumbnailFailureStillNotifies() {
        Video video = new Video("v1", "Sunrise over the bay", null, null, null, null, false);
        // The error path gets a null request and an IOException, yet still posts the video's title
        // with no drawable in the thumbnail view.
        new VideoThumbnailCallback(controller, video).onError(null, new IOException("no image"));
        // bigContentView is inflated into a throwaway FrameLayout only so that its views can be
        // read.
        View big = posted().bigContentView.apply(app, new FrameLayout(app));
        assertEquals("Sunrise over the bay", ((TextView) big.findViewById(R.id.title)).getText().toString());
        assertNull(((ImageView) big.findViewById(R.id.thumbnail)).getDrawable());
    }

    private Notification posted() {
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(1000);
    }
}
