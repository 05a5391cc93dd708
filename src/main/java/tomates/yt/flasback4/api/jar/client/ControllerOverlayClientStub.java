package tomates.yt.flasback4.api.jar.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;

import java.util.List;
import tomates.yt.flasback4.api.service.aidl.AdEvent;
import tomates.yt.flasback4.api.service.aidl.ControllerOverlayServiceStub;
import tomates.yt.flasback4.core.model.SubtitleTrack;
import tomates.yt.flasback4.player.internal.BinderProxyBase;
import tomates.yt.flasback4.player.internal.BinderStubBase;

/** Receiving side of IControllerOverlayClient; the nested proxy writes each call in the order read here. */
public abstract class ControllerOverlayClientStub extends BinderStubBase implements IControllerOverlayClient {
    private static final String DESCRIPTOR = "tomates.yt.flasback4.api.jar.client.IControllerOverlayClient";

    public ControllerOverlayClientStub() {
        super(DESCRIPTOR, 26);
    }

    public static IControllerOverlayClient asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof IControllerOverlayClient ? (IControllerOverlayClient) local : new Proxy(binder);
    }

    /** The two key calls answer whether the key was taken. */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 21 && code != 22) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        int keyCode = data.readInt();
        KeyEvent event = data.readInt() != 0 ? KeyEvent.CREATOR.createFromParcel(data) : null;
        boolean result = code == 21 ? onKeyPressed(keyCode, event) : onKeyReleased(keyCode, event);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
    }

    @Override
    protected void onCall(int code, Parcel data) throws RemoteException {
        switch (code) {
            case 1:
                onAdEvent(ControllerOverlayServiceStub.asInterface(data.readStrongBinder()));
                break;
            case 2:
                onAdUrl(data.readString());
                break;
            case 3:
                onAdPlaybackState(data.readInt() != 0);
                break;
            case 4:
                onAdMuted(data.readInt() != 0);
                break;
            case 5:
                onAdFullscreen(data.readInt() != 0);
                break;
            case 6:
                onAdClickable(data.readInt() != 0);
                break;
            case 7:
                onAdRepeat(data.readInt() != 0);
                break;
            case 8:
                onAdVisible(data.readInt() != 0);
                break;
            case 9:
                onAdSeekable(data.readInt() != 0);
                break;
            case 10:
                onAdStarted();
                break;
            case 11:
                onAdEnded();
                break;
            case 12:
                onAdSkipped();
                break;
            case 13:
                onAdPaused();
                break;
            case 14:
                onAdResumed();
                break;
            case 15:
                onAdBuffering();
                break;
            case 16:
                onAdUrlLoaded(data.readString(), data.readInt() != 0);
                break;
            case 17:
                onAdLoop(data.readInt() != 0);
                break;
            case 18:
                onAdProgress(data.readInt(), data.readInt(), data.readInt());
                break;
            case 19:
                onAdError();
                break;
            case 20:
                onAdDismissed();
                break;
            case 23:
                onAdFocus(data.readInt() != 0);
                break;
            case 24:
                onAdVolumeChanged(data.readInt() != 0);
                break;
            case 25:
                onAdTracks(data.createTypedArrayList(SubtitleTrack.CREATOR));
                break;
            case 26:
                setPaused();
                break;
        }
    }

    private static final class Proxy extends BinderProxyBase implements IControllerOverlayClient {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public void onAdEvent(AdEvent event) throws RemoteException {
            call(1, or(event, NULL_BINDER));
        }

        @Override
        public void onAdUrl(String styleName) throws RemoteException {
            call(2, or(styleName, NULL_STRING));
        }

        @Override
        public void onAdPlaybackState(boolean enabled) throws RemoteException {
            call(3, enabled);
        }

        @Override
        public void onAdMuted(boolean enabled) throws RemoteException {
            call(4, enabled);
        }

        @Override
        public void onAdFullscreen(boolean enabled) throws RemoteException {
            call(5, enabled);
        }

        @Override
        public void onAdClickable(boolean enabled) throws RemoteException {
            call(6, enabled);
        }

        @Override
        public void onAdRepeat(boolean enabled) throws RemoteException {
            call(7, enabled);
        }

        @Override
        public void onAdVisible(boolean enabled) throws RemoteException {
            call(8, enabled);
        }

        @Override
        public void onAdSeekable(boolean enabled) throws RemoteException {
            call(9, enabled);
        }

        @Override
        public void onAdStarted() throws RemoteException {
            call(10);
        }

        @Override
        public void onAdEnded() throws RemoteException {
            call(11);
        }

        @Override
        public void onAdSkipped() throws RemoteException {
            call(12);
        }

        @Override
        public void onAdPaused() throws RemoteException {
            call(13);
        }

        @Override
        public void onAdResumed() throws RemoteException {
            call(14);
        }

        @Override
        public void onAdBuffering() throws RemoteException {
            call(15);
        }

        @Override
        public void onAdUrlLoaded(String message, boolean enabled) throws RemoteException {
            call(16, or(message, NULL_STRING), enabled);
        }

        @Override
        public void onAdLoop(boolean enabled) throws RemoteException {
            call(17, enabled);
        }

        @Override
        public void onAdProgress(int first, int second, int third) throws RemoteException {
            call(18, first, second, third);
        }

        @Override
        public void onAdError() throws RemoteException {
            call(19);
        }

        @Override
        public void onAdDismissed() throws RemoteException {
            call(20);
        }

        @Override
        public boolean onKeyPressed(int keyCode, KeyEvent event) throws RemoteException {
            return call(21, keyCode, or(event, NULL_PARCELABLE)) != 0;
        }

        @Override
        public boolean onKeyReleased(int keyCode, KeyEvent event) throws RemoteException {
            return call(22, keyCode, or(event, NULL_PARCELABLE)) != 0;
        }

        @Override
        public void onAdFocus(boolean enabled) throws RemoteException {
            call(23, enabled);
        }

        @Override
        public void onAdVolumeChanged(boolean enabled) throws RemoteException {
            call(24, enabled);
        }

        @Override
        public void onAdTracks(List tracks) throws RemoteException {
            call(25, or(tracks, NULL_LIST));
        }

        @Override
        public void setPaused() throws RemoteException {
            call(26);
        }
    }
}
