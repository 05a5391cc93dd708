/*
 * Adapts the Director's overlay interfaces to the embedding app's overlay clients. Each setter and
 * show or hide call is wrapped in a lambda and handed to RemoteCall.send. The two key methods call
 * the client directly, because they must return its answer, and rethrow a RemoteException as
 * RuntimeRemoteException. Each listener the Director sets is wrapped in a service stub and handed
 * to the client, which reports user actions back through it. getView returns null in every
 * adapter, so the Director never gets a view from these.
 */
package tomates.yt.flasback4.api;

import static tomates.yt.flasback4.player.internal.RemoteCall.send;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;

import java.util.List;

import tomates.yt.flasback4.api.jar.client.BrandingOverlayClient;
import tomates.yt.flasback4.api.jar.client.IAdOverlayClient;
import tomates.yt.flasback4.api.jar.client.IControllerOverlayClient;
import tomates.yt.flasback4.api.jar.client.LiveOverlayClient;
import tomates.yt.flasback4.api.jar.client.SubtitlesOverlayClient;
import tomates.yt.flasback4.api.service.aidl.AdOverlayServiceStub;
import tomates.yt.flasback4.api.service.aidl.BrandingOverlayServiceStub;
import tomates.yt.flasback4.api.service.aidl.ControllerOverlayServiceStub;
import tomates.yt.flasback4.api.service.aidl.LiveOverlayServiceStub;
import tomates.yt.flasback4.core.model.SubtitleTrack;
import tomates.yt.flasback4.core.model.SubtitleWindowSnapshot;
import tomates.yt.flasback4.core.player.overlay.AdListener;
import tomates.yt.flasback4.core.player.overlay.AdOverlay;
import tomates.yt.flasback4.core.player.overlay.AdOverlayListener;
import tomates.yt.flasback4.core.player.overlay.AdOverlayTarget;
import tomates.yt.flasback4.core.player.overlay.ControllerOverlay;
import tomates.yt.flasback4.core.player.overlay.ControllerOverlayListener;
import tomates.yt.flasback4.core.player.overlay.OverlayListener;
import tomates.yt.flasback4.core.player.overlay.SubtitleOverlay;
import tomates.yt.flasback4.core.player.overlay.SubtitlesOverlay;
import tomates.yt.flasback4.player.internal.RuntimeRemoteException;

/**
 * The player's side of the overlays: each core overlay the Director drives is sent to the
 * embedding app's client, and each listener the Director sets is handed over as a service stub
 * that the client calls back. Their views live with the client, so these have none.
 */
final class ClientOverlays {
    private ClientOverlays() {
    }

    /**
     * The Director's controls, forwarded one call at a time to the client; ApiPlayer also drives
     * it directly for style, fullscreen button and show or hide.
     */
    static final class Controller implements ControllerOverlay {
        private final IControllerOverlayClient client;

        Controller(IControllerOverlayClient client) {
            this.client = client;
        }

        @Override public View getView() { return null; }
        /**
         * Each setListener call creates a new ControllerService; the client receives that stub,
         * never the listener itself.
         */
        @Override public void setListener(final ControllerOverlayListener listener) { send(() -> client.setListener(new ControllerService(listener))); }
        /**
         * The style is sent as its enum name, so ControllerOverlay.Style.EMBEDDED reaches the
         * client as "EMBEDDED".
         */
        @Override public void setStyle(Style style) { send(() -> client.setStyle(style.name())); }
        @Override public void setSupportsQualityToggle(boolean supports) { send(() -> client.setSupportsQualityToggle(supports)); }
        @Override public void setHQ(boolean hq) { send(() -> client.setHQ(hq)); }
        @Override public void setHQisHD(boolean hd) { send(() -> client.setHQisHD(hd)); }
        @Override public void setFullscreen(boolean fullscreen) { send(() -> client.setFullscreen(fullscreen)); }
        @Override public void setShowFullscreen(boolean show) { send(() -> client.setShowFullscreen(show)); }
        @Override public void setHasNext(boolean hasNext) { send(() -> client.setHasNext(hasNext)); }
        @Override public void setHasPrevious(boolean hasPrevious) { send(() -> client.setHasPrevious(hasPrevious)); }
        @Override public void showControls() { send(() -> client.showControls()); }
        @Override public void hideControls() { send(() -> client.hideControls()); }
        @Override public void setPlaying() { send(() -> client.setPlaying()); }
        @Override public void setPaused() { send(() -> client.setPaused()); }
        @Override public void setLoading() { send(() -> client.setLoading()); }
        @Override public void showBuffering() { send(() -> client.showBuffering()); }
        @Override public void hideBuffering() { send(() -> client.hideBuffering()); }
        @Override public void showMessage(String message, boolean isError) { send(() -> client.showMessage(message, isError)); }
        @Override public void setScrubbingEnabled(boolean enabled) { send(() -> client.setScrubbingEnabled(enabled)); }
        /**
         * All three times are sent in one call, so the client receives the current, duration and
         * buffered values together.
         */
        @Override public void setTimes(int current, int duration, int buffered) { send(() -> client.setTimes(current, duration, buffered)); }
        @Override public void showEnded() { send(() -> client.showEnded()); }
        @Override public void showError() { send(() -> client.showError()); }
        @Override public void setHasCc(boolean hasCc) { send(() -> client.setHasCc(hasCc)); }
        @Override public void setCcEnabled(boolean enabled) { send(() -> client.setCcEnabled(enabled)); }
        /**
         * The raw list is passed to the client unchanged.
         */
        @Override public void setTracks(List tracks) { send(() -> client.setTracks(tracks)); }

        /**
         * Key handling needs a boolean result, so it is not sent through send. A binder failure
         * surfaces as RuntimeRemoteException in the caller, which is ApiPlayer.onKeyDown by way of
         * the Director.
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            try {
                return client.onKeyPressed(keyCode, event);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            try {
                return client.onKeyReleased(keyCode, event);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
    }

    /** What the user does on the client's controls, back to the Director's listener. */
    static final class ControllerService extends ControllerOverlayServiceStub {
        private final ControllerOverlayListener listener;

        ControllerService(ControllerOverlayListener listener) {
            this.listener = listener;
        }

        /**
         * Each client call maps to the listener method of the same name, with its arguments
         * unchanged.
         */
        @Override public void start() { listener.start(); }
        @Override public void pause() { listener.pause(); }
        @Override public void resume() { listener.resume(); }
        @Override public void seekTo(int position) { listener.seekTo(position); }
        @Override public void show() { listener.show(); }
        @Override public void hide() { listener.hide(); }
        @Override public void showBuffering() { listener.showBuffering(); }
        @Override public void hideBuffering() { listener.hideBuffering(); }
        @Override public void showEnded() { listener.showEnded(); }
        @Override public void showError() { listener.showError(); }
        @Override public void setEnabled(boolean enabled) { listener.setEnabled(enabled); }
        @Override public void hideCc() { listener.hideCc(); }
        @Override public void showCc() { listener.showCc(); }
        @Override public void selectSubtitleTrack(SubtitleTrack track) { listener.selectSubtitleTrack(track); }
        @Override public void release() { listener.release(); }
    }

    /**
     * The branding watermark overlay. It implements AdOverlayTarget and forwards show, hide and
     * the image to the client's branding calls.
     */
    static final class Branding implements AdOverlayTarget {
        private final BrandingOverlayClient client;

        Branding(BrandingOverlayClient client) {
            this.client = client;
        }

        @Override public View getView() { return null; }
        @Override public void show() { send(() -> client.showBranding()); }
        @Override public void hide() { send(() -> client.hideBranding()); }
        /**
         * The bitmap and the corner flag go to the client as they are; onBranding in ApiPlayer
         * always passes true.
         */
        @Override public void setWatermark(Bitmap bitmap, boolean bottomRight) { send(() -> client.setBrandingImage(bitmap, bottomRight)); }

        @Override
        public void setListener(final AdListener listener) {
            // A click reported by the client on the branding is turned into a call to
            // listener.start().
            send(() -> client.setListener(new BrandingOverlayServiceStub() {
                @Override
                public void onClick() {
                    listener.start();
                }
            }));
        }
    }

    /**
     * The ad overlay. Showing an ad forwards its title and flags; hiding it sends release to the
     * client.
     */
    static final class Ad implements AdOverlay {
        private final IAdOverlayClient client;

        Ad(IAdOverlayClient client) {
            this.client = client;
        }

        @Override public View getView() { return null; }
        /**
         * The client's showMessage takes a fourth detail argument, which is always null here.
         */
        @Override public void showAd(String title, boolean skippable, boolean clickable) { send(() -> client.showMessage(title, skippable, clickable, null)); }
        /**
         * Hiding the ad is sent to the client as release().
         */
        @Override public void hideAd() { send(() -> client.release()); }
        @Override public void setFullscreen(boolean fullscreen) { send(() -> client.setFullscreen(fullscreen)); }
        @Override public void setTimes(int current, int duration) { send(() -> client.setTimes(current, duration)); }

        @Override
        public void setListener(final AdOverlayListener listener) {
            // Skip, click, play and pause from the client each reach the listener method of the
            // same name.
            send(() -> client.setListener(new AdOverlayServiceStub() {
                @Override public void onSkip() { listener.onSkip(); }
                @Override public void onClick() { listener.onClick(); }
                @Override public void onPlay() { listener.onPlay(); }
                @Override public void onPause() { listener.onPause(); }
            }));
        }
    }

    /**
     * The live-stream overlay, adapted to the SubtitleOverlay interface. It forwards playback
     * progress, and sends detach as the client's release().
     */
    static final class Live implements SubtitleOverlay {
        private final LiveOverlayClient client;

        Live(LiveOverlayClient client) {
            this.client = client;
        }

        @Override public View getView() { return null; }
        /**
         * Forwards the playback position in ms together with the playing and muted flags.
         */
        @Override public void updateProgress(long playbackMs, boolean isPlaying, boolean muted) { send(() -> client.updateProgress(playbackMs, isPlaying, muted)); }
        @Override public void detach() { send(() -> client.release()); }

        @Override
        public void setListener(final OverlayListener listener) {
            // The client's show callback is the only event relayed back, as listener.show().
            send(() -> client.setCallback(new LiveOverlayServiceStub() {
                @Override
                public void show() {
                    listener.show();
                }
            }));
        }
    }

    /**
     * Forwards subtitle windows and clears to the client; it sets no listener.
     */
    static final class Subtitles implements SubtitlesOverlay {
        private final SubtitlesOverlayClient client;

        Subtitles(SubtitlesOverlayClient client) {
            this.client = client;
        }

        @Override public View getView() { return null; }
        @Override public void clear() { send(() -> client.clear()); }
        @Override public void setSubtitles(List<SubtitleWindowSnapshot> windows) { send(() -> client.setSubtitles(windows)); }
    }
}
