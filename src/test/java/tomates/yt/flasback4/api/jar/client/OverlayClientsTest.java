/*
 * Checks each overlay client by wrapping it in a relayed binder and calling it through its stub's
 * proxy. Target calls are recorded in calls and must stay absent until the main looper idles,
 * which shows they are posted to the UI handler. Listener or service proxies handed to a client
 * are reached through fields of the client and record into service. After the client's detach and
 * an idle, further listener calls must add nothing. The last test checks a service stub answering
 * its own proxy.
 */
package tomates.yt.flasback4.api.jar.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tomates.yt.flasback4.player.internal.Binders.idle;
import static tomates.yt.flasback4.player.internal.Binders.recorder;
import static tomates.yt.flasback4.player.internal.Binders.relay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tomates.yt.flasback4.api.service.aidl.AdOverlayService;
import tomates.yt.flasback4.api.service.aidl.BrandingOverlayService;
import tomates.yt.flasback4.api.service.aidl.ControllerOverlayService;
import tomates.yt.flasback4.api.service.aidl.LiveOverlayService;
import tomates.yt.flasback4.api.service.aidl.LiveOverlayServiceStub;
import tomates.yt.flasback4.api.service.aidl.PlayerUiService;
import tomates.yt.flasback4.core.model.SubtitleTrack;
import tomates.yt.flasback4.core.model.SubtitleWindowSnapshot;
import tomates.yt.flasback4.core.player.Player;
import tomates.yt.flasback4.core.player.overlay.AdOverlay;
import tomates.yt.flasback4.core.player.overlay.AdOverlayTarget;
import tomates.yt.flasback4.core.player.overlay.ControllerOverlay;
import tomates.yt.flasback4.core.player.overlay.DefaultSubtitlesOverlay;
import tomates.yt.flasback4.core.player.overlay.SubtitleOverlay;

/**
 * Each overlay client stub, called through its proxy, runs the call on its target on the UI
 * handler; the listener proxies it hands the target reach the service until detached.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayClientsTest {
    /**
     * Package prefix of the service descriptors given to the service recorders.
     */
    private static final String S = "tomates.yt.flasback4.api.service.aidl.";
    /**
     * All clients post their work to this main-looper handler, which idle drains.
     */
    private final Handler ui = new Handler(Looper.getMainLooper());
    /**
     * The target side records into calls; the service side records into service.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<String> service = new ArrayList<>();

    /** The calls reach the target only once the UI handler runs. */
    private void assertRunOnUi(String... expected) {
        // Fails with the recorded calls as its message if anything ran before the looper idled;
        // the list is cleared afterwards so checks do not carry over.
        assertTrue(calls.toString(), calls.isEmpty());
        idle();
        assertEquals(Arrays.asList(expected), calls);
        calls.clear();
    }

    @Test
    public void controllerCallsAndListener() throws Exception {
        ControllerOverlayClient client = new ControllerOverlayClient(recorder(ControllerOverlay.class, null, calls), ui);
        IControllerOverlayClient remote = ControllerOverlayClientStub.asInterface(relay(client));
        remote.setStyle("EMBEDDED");
        remote.setPlaying();
        remote.setPaused();
        remote.setTimes(1, 2, 3);
        // The key call returns true at once, even though the target's onKeyDown only runs once the
        // UI handler does.
        assertTrue(remote.onKeyPressed(4, null));
        // Proxy names map to target names here, for example onKeyPressed reaches the target as
        // onKeyDown.
        assertRunOnUi("setStyle[EMBEDDED]", "setPlaying", "setPaused", "setTimes[1, 2, 3]", "onKeyDown[4, null]");

        remote.setListener(recorder(ControllerOverlayService.class, S + "IControllerOverlayService", service));
        // The listener is installed by posted work, so the client's field is read only after
        // idling.
        idle();
        ControllerListenerProxy listener = client.listener;
        listener.seekTo(9);
        listener.selectSubtitleTrack(null);
        client.detach();
        idle();
        listener.start();
        // Only the two calls made before detach arrive; start after detach adds nothing.
        assertEquals(Arrays.asList("seekTo[9]", "selectSubtitleTrack[null]"), service);
    }

    @Test
    public void brandingAdAndLiveCallsAndListeners() throws Exception {
        AdOverlayClient branding = new AdOverlayClient(recorder(AdOverlayTarget.class, null, calls), ui);
        BrandingOverlayClient remoteBranding = BrandingOverlayClientStub.asInterface(relay(branding));
        remoteBranding.showBranding();
        remoteBranding.hideBranding();
        remoteBranding.setBrandingImage(null, true);
        // showBranding, hideBranding and setBrandingImage reach the target as show, hide and
        // setWatermark.
        assertRunOnUi("show", "hide", "setWatermark[null, true]");

        AdOverlayClientController ad = new AdOverlayClientController(recorder(AdOverlay.class, null, calls), ui);
        IAdOverlayClient remoteAd = AdOverlayClientStub.asInterface(relay(ad));
        remoteAd.showMessage("ad", true, false, null);
        remoteAd.setTimes(1, 2);
        remoteAd.release();
        // The fourth message argument does not appear in the recorded showAd entry, and release
        // reaches the target as hideAd.
        assertRunOnUi("showAd[ad, true, false]", "setTimes[1, 2]", "hideAd");

        OverlayClientController live = new OverlayClientController(recorder(SubtitleOverlay.class, null, calls), ui);
        LiveOverlayClient remoteLive = LiveOverlayClientStub.asInterface(relay(live));
        remoteLive.updateProgress(5L, true, false);
        remoteLive.release();
        // The live client's release reaches the subtitle target as detach.
        assertRunOnUi("updateProgress[5, true, false]", "detach");

        remoteBranding.setListener(recorder(BrandingOverlayService.class, S + "IBrandingOverlayService", service));
        remoteAd.setListener(recorder(AdOverlayService.class, S + "IAdOverlayService", service));
        remoteLive.setCallback(recorder(LiveOverlayService.class, S + "ILiveOverlayService", service));
        idle();
        AdListenerProxy brandingListener = branding.listener;
        AdOverlayCallbackProxy adListener = ad.listener;
        OverlayServiceListener liveListener = live.overlayListener;
        brandingListener.start();
        adListener.onSkip();
        liveListener.show();
        branding.detach();
        ad.detach();
        live.detach();
        idle();
        brandingListener.start();
        adListener.onClick();
        liveListener.show();
        // Before detach, the branding listener's start reaches its service as onClick, followed by
        // the ad skip and live show. The three calls after detach add nothing.
        assertEquals(Arrays.asList("onClick", "onSkip", "show"), service);
    }

    @Test
    public void subtitlesThumbnailAndPlayerUi() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultSubtitlesOverlay subtitles = new DefaultSubtitlesOverlay(activity);
        SubtitlesOverlayClient remoteSubtitles = SubtitlesOverlayClientStub.asInterface(
                relay(new SubtitlesClientController(subtitles, ui)));
        remoteSubtitles.setSubtitles(Arrays.asList(new SubtitleWindowSnapshot(1, "one"), new SubtitleWindowSnapshot(2, "two")));
        idle();
        // Two subtitle windows end up as one text, joined by a newline, in the overlay's first
        // child.
        assertEquals("one\ntwo", ((TextView) subtitles.getChildAt(0)).getText().toString());
        remoteSubtitles.hide();
        idle();
        assertEquals(View.GONE, subtitles.getVisibility());

        // The video view serves as the thumbnail client; its childView shows the bitmap until
        // hidden.
        ApiVideoView video = new ApiVideoView(activity, ui);
        ThumbnailOverlayClient remoteThumbnail = ThumbnailOverlayClientStub.asInterface(relay(video));
        remoteThumbnail.setThumbnail(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        remoteThumbnail.show();
        idle();
        assertEquals(View.VISIBLE, video.childView.getVisibility());
        assertTrue(video.childView.getDrawable() != null);
        remoteThumbnail.hide();
        idle();
        assertEquals(View.GONE, video.childView.getVisibility());

        // This local ui shadows the handler field, so the handler is passed as this.ui.
        PlayerUiClientController ui = new PlayerUiClientController(recorder(Player.class, null, calls), this.ui);
        PlayerUiClient remoteUi = PlayerUiClientStub.asInterface(relay(ui));
        remoteUi.setUiVisible(false);
        remoteUi.attachService(recorder(PlayerUiService.class, S + "IPlayerUiService", service));
        // Both calls are only posted, so nothing reaches the target before the idle.
        assertTrue(calls.isEmpty());
        idle();
        assertEquals("setUiVisible[false]", calls.get(0));
        PlayerServiceListener listener = ui.listener;
        listener.onSizeChanged(3, 4);
        ui.detach();
        idle();
        listener.onSizeChanged(5, 6);
        // Only the size change from before detach reaches the service.
        assertEquals(Arrays.asList("onSizeChanged[3, 4]"), service);
        // A detach that comes before the posted attach runs still releases what it creates.
        remoteUi.attachService(recorder(PlayerUiService.class, S + "IPlayerUiService", service));
        ui.detach();
        idle();
        assertNull(ui.listener);
    }

    @Test
    public void serviceStubsAnswerTheirProxies() throws Exception {
        // An anonymous subclass of the stub answers its proxy across the relay, showing the stub
        // dispatches the show call to its own method.
        LiveOverlayService remote = LiveOverlayServiceStub.asInterface(relay(new LiveOverlayServiceStub() {
            @Override
            public void show() {
                service.add("show");
            }
        }));
        remote.show();
        assertEquals(Arrays.asList("show"), service);
    }
}
