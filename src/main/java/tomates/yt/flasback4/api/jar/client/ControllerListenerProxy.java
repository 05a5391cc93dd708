/*
 * Wraps one ControllerOverlayService so the overlay can send user actions such as play state,
 * seeking, visibility, buffering, captions and release to the remote side through plain
 * ControllerOverlayListener calls. Every forwarding method has the same shape: it reads the
 * service field, returns if it is null, and otherwise makes the binder call and turns a
 * RemoteException into an IllegalStateException.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.ControllerOverlayService;
import tomates.yt.flasback4.core.model.SubtitleTrack;
import tomates.yt.flasback4.core.player.overlay.ControllerOverlayListener;
import tomates.yt.flasback4.core.utils.Preconditions;

/**
 * Relays controller overlay actions to the remote ControllerOverlayService. Every method checks for detach first.
 * After detach() all actions are dropped silently rather than sent to a binder that may no longer
 * be valid.
 */
final class ControllerListenerProxy implements ControllerOverlayListener {
    /**
     * The only mutable state. It is non-null from the constructor until detach() sets it to null,
     * and nothing sets it again.
     */
    private ControllerOverlayService service;

    public ControllerListenerProxy(ControllerOverlayService service) {
        // Failing fast here keeps null reserved to mean detached.
        this.service = Preconditions.checkNotNull(service, "service cannot be null");
    }

    public final void detach() {
        // Only clears the reference; no release or other call is sent to the service.
        this.service = null;
    }

    @Override
    public final void start() {
        if (this.service != null) {
            try {
                this.service.start();
            } catch (RemoteException e) {
                // A checked RemoteException cannot escape a method that does not declare it, so
                // the binder failure surfaces as an unchecked IllegalStateException with the
                // original as its cause.
                throw new IllegalStateException(e);
            }
        }

    }

    @Override
    public final void pause() {
        if (this.service != null) {
            try {
                this.service.pause();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

    }

    @Override
    public final void resume() {
        if (this.service != null) {
            try {
                this.service.resume();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

    }

    @Override
    public final void seekTo(int position) {
        if (this.service != null) {
            try {
                // The position is passed through unchanged, with no range check here.
                this.service.seekTo(position);
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

    }

    @Override
    public final void show() {
        if (this.service != null) {
            try {
                // Show and hide forward only the request; the proxy records nothing about whether
                // the overlay is visible.
                this.service.show();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

    }

    @Override
    public final void hide() {
        if (this.service != null) {
            try {
                this.service.hide();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

    }

    @Override
    public final void showBuffering() {
        if (this.service != null) {
            try {
                this.service.showBuffering();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

    }

    @Override
    public final void hideBuffering() {
        if (this.service != null) {
            try {
                this.service.hideBuffering();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

    }

    @Override
    public final void showEnded() {
        if (this.service != null) {
            try {
                this.service.showEnded();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

    }

    @Override
    public final void showError() {
        if (this.service != null) {
            try {
                this.service.showError();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (this.service != null) {
            try {
                // The flag is sent as given, and this proxy keeps no copy of the enabled state.
                this.service.setEnabled(enabled);
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

    }

    @Override
    public final void hideCc() {
        if (this.service != null) {
            try {
                this.service.hideCc();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

    }

    @Override
    public final void showCc() {
        if (this.service != null) {
            try {
                this.service.showCc();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

    }

    @Override
    public final void selectSubtitleTrack(SubtitleTrack track) {
        if (this.service != null) {
            try {
                // The track object goes to the service call as is; null is not checked here.
                this.service.selectSubtitleTrack(track);
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

    }

    @Override
    public final void release() {
        if (this.service != null) {
            try {
                // Release is forwarded like any other action and leaves service set, so later
                // calls still go out until detach() runs.
                this.service.release();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

    }
}
