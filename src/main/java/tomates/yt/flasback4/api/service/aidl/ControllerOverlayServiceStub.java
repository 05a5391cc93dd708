/*
 * Carries the controller overlay's fifteen calls across processes. asInterface hands out the local
 * stub or a Proxy, the Proxy writes each call under its code, and onCall reads the arguments back
 * in the same order and calls the matching method on the subclass. Codes run 1 to 15 in the
 * interface's method order, and only seekTo, setEnabled and selectSubtitleTrack carry data.
 */
package tomates.yt.flasback4.api.service.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tomates.yt.flasback4.core.model.SubtitleTrack;
import tomates.yt.flasback4.player.internal.BinderProxyBase;
import tomates.yt.flasback4.player.internal.BinderStubBase;

/** Receiving side of IControllerOverlayService; the nested proxy writes each call in the order read here. */
public abstract class ControllerOverlayServiceStub extends BinderStubBase implements ControllerOverlayService {
    private static final String DESCRIPTOR = "tomates.yt.flasback4.api.service.aidl.IControllerOverlayService";

    public ControllerOverlayServiceStub() {
        // 15 is the highest code onCall handles.
        super(DESCRIPTOR, 15);
    }

    public static ControllerOverlayService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        // An in-process binder gives back this stub itself, so calls go straight to the methods
        // without parceling.
        return local instanceof ControllerOverlayService ? (ControllerOverlayService) local : new Proxy(binder);
    }

    @Override
    protected void onCall(int code, Parcel data) throws RemoteException {
        // A code outside 1 to 15 matches no case and is ignored.
        switch (code) {
            case 1:
                start();
                break;
            case 2:
                pause();
                break;
            case 3:
                resume();
                break;
            case 4:
                // The position is the single int the Proxy writes after code 4.
                seekTo(data.readInt());
                break;
            case 5:
                show();
                break;
            case 6:
                hide();
                break;
            case 7:
                showBuffering();
                break;
            case 8:
                hideBuffering();
                break;
            case 9:
                showEnded();
                break;
            case 10:
                showError();
                break;
            case 11:
                // The boolean travels as an int, and any non-zero value means enabled.
                setEnabled(data.readInt() != 0);
                break;
            case 12:
                hideCc();
                break;
            case 13:
                showCc();
                break;
            case 14:
                // An int flag comes first. Only when it is non-zero is a SubtitleTrack built from
                // the rest of the parcel; otherwise the method gets null.
                selectSubtitleTrack(data.readInt() != 0 ? SubtitleTrack.CREATOR.createFromParcel(data) : null);
                break;
            case 15:
                release();
                break;
        }
    }

    /**
     * Sends each call as a binder transaction whose code is the method's case number in onCall.
     */
    private static final class Proxy extends BinderProxyBase implements ControllerOverlayService {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public void start() throws RemoteException {
            call(1);
        }

        @Override
        public void pause() throws RemoteException {
            call(2);
        }

        @Override
        public void resume() throws RemoteException {
            call(3);
        }

        @Override
        public void seekTo(int position) throws RemoteException {
            call(4, position);
        }

        @Override
        public void show() throws RemoteException {
            call(5);
        }

        @Override
        public void hide() throws RemoteException {
            call(6);
        }

        @Override
        public void showBuffering() throws RemoteException {
            call(7);
        }

        @Override
        public void hideBuffering() throws RemoteException {
            call(8);
        }

        @Override
        public void showEnded() throws RemoteException {
            call(9);
        }

        @Override
        public void showError() throws RemoteException {
            call(10);
        }

        @Override
        public void setEnabled(boolean enabled) throws RemoteException {
            // Case 11 reads this back as an int and treats any non-zero value as true.
            call(11, enabled);
        }

        @Override
        public void hideCc() throws RemoteException {
            call(12);
        }

        @Override
        public void showCc() throws RemoteException {
            call(13);
        }

        @Override
        public void selectSubtitleTrack(SubtitleTrack track) throws RemoteException {
            // Case 14 expects an int flag before the track and builds no track when that flag is
            // zero.
            call(14, or(track, NULL_PARCELABLE));
        }

        @Override
        public void release() throws RemoteException {
            call(15);
        }
    }
}
