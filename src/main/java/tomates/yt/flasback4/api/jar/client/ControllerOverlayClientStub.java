/*
 * Receives controller overlay calls arriving over a binder and, through the nested Proxy, sends
 * them to a remote object. onTransact handles the two key codes itself because they write a
 * boolean reply, and leaves every other code to BinderStubBase. onCall unpacks those other codes
 * and calls the subclass's IControllerOverlayClient method of the same meaning. asInterface gives
 * callers the local object when the binder lives in this process and a Proxy otherwise. Codes and
 * argument order must stay identical on both sides.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;

import java.util.List;
import tomates.yt.flasback4.api.service.aidl.ControllerOverlayService;
import tomates.yt.flasback4.api.service.aidl.ControllerOverlayServiceStub;
import tomates.yt.flasback4.core.model.SubtitleTrack;
import tomates.yt.flasback4.player.internal.BinderProxyBase;
import tomates.yt.flasback4.player.internal.BinderStubBase;

/** Receiving side of IControllerOverlayClient; the nested proxy writes each call in the order read here. */
public abstract class ControllerOverlayClientStub extends BinderStubBase implements IControllerOverlayClient {
    /**
     * Interface token that enforceInterface checks and that Proxy passes to its base; sharing this
     * one constant keeps the two sides matched.
     */
    private static final String DESCRIPTOR = "tomates.yt.flasback4.api.jar.client.IControllerOverlayClient";

    public ControllerOverlayClientStub() {
        // The 26 handed to the base class equals the highest transaction code in this file,
        // setPaused.
        super(DESCRIPTOR, 26);
    }

    /**
     * A null binder gives null. If the binder belongs to this process, queryLocalInterface returns
     * the stub itself and calls stay plain Java calls with no parceling; otherwise a new Proxy
     * wraps the binder.
     */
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
        // Codes 21 and 22 are the only ones that send a result back, so they are read here rather
        // than in onCall.
        if (code != 21 && code != 22) {
            return super.onTransact(code, data, reply, flags);
        }
        // Rejects a parcel whose interface token is not DESCRIPTOR before any argument is read.
        data.enforceInterface(DESCRIPTOR);
        int keyCode = data.readInt();
        // An int flag says whether a KeyEvent follows: 0 means the proxy sent no event and the
        // method gets null; any other value means a parceled KeyEvent comes next.
        KeyEvent event = data.readInt() != 0 ? KeyEvent.CREATOR.createFromParcel(data) : null;
        // Code 21 routes to onKeyPressed and code 22 to onKeyReleased, each with the same keyCode
        // and event that were just read.
        boolean result = code == 21 ? onKeyPressed(keyCode, event) : onKeyReleased(keyCode, event);
        reply.writeNoException();
        // The reply is the no-exception header followed by 1 or 0. Proxy.onKeyPressed compares the
        // int that call returns with 0, so true round-trips as 1.
        reply.writeInt(result ? 1 : 0);
        return true;
    }

    /**
     * Unpacks each remaining code in the order Proxy wrote it. Java evaluates arguments left to
     * right, so showMessage reads the String before the boolean. A code with no case here, 21 and
     * 22 included, does nothing.
     */
    @Override
    protected void onCall(int code, Parcel data) throws RemoteException {
        switch (code) {
            case 1:
                // The strong binder is turned back into a ControllerOverlayService through that
                // service stub's asInterface before setListener sees it.
                setListener(ControllerOverlayServiceStub.asInterface(data.readStrongBinder()));
                break;
            case 2:
                setStyle(data.readString());
                break;
            case 3:
                // Booleans travel as ints: 0 is false and any other value is true.
                setSupportsQualityToggle(data.readInt() != 0);
                break;
            case 4:
                setHQ(data.readInt() != 0);
                break;
            case 5:
                setHQisHD(data.readInt() != 0);
                break;
            case 6:
                setFullscreen(data.readInt() != 0);
                break;
            case 7:
                setShowFullscreen(data.readInt() != 0);
                break;
            case 8:
                setHasNext(data.readInt() != 0);
                break;
            case 9:
                setHasPrevious(data.readInt() != 0);
                break;
            case 10:
                showControls();
                break;
            case 11:
                hideControls();
                break;
            case 12:
                setPlaying();
                break;
            case 13:
                setLoading();
                break;
            case 14:
                showBuffering();
                break;
            case 15:
                hideBuffering();
                break;
            case 16:
                showMessage(data.readString(), data.readInt() != 0);
                break;
            case 17:
                setScrubbingEnabled(data.readInt() != 0);
                break;
            case 18:
                // Three ints are read in order: current position, duration and buffered
                // percentage, matching Proxy.setTimes. Swapping the writes on one side would
                // silently swap the values.
                setTimes(data.readInt(), data.readInt(), data.readInt());
                break;
            case 19:
                showEnded();
                break;
            case 20:
                showError();
                break;
            // Numbering jumps from 20 to 23 because codes 21 and 22 are read in onTransact.
            case 23:
                setHasCc(data.readInt() != 0);
                break;
            case 24:
                setCcEnabled(data.readInt() != 0);
                break;
            case 25:
                // The list is rebuilt element by element with SubtitleTrack.CREATOR, so every
                // element the proxy wrote must be a SubtitleTrack.
                setTracks(data.createTypedArrayList(SubtitleTrack.CREATOR));
                break;
            case 26:
                setPaused();
                break;
        }
    }

    /**
     * Used when the binder lives in another process. Each method sends its code and arguments with
     * call, inherited from BinderProxyBase.
     */
    private static final class Proxy extends BinderProxyBase implements IControllerOverlayClient {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public void setListener(ControllerOverlayService service) throws RemoteException {
            call(1, or(service, NULL_BINDER));
        }

        @Override
        public void setStyle(String styleName) throws RemoteException {
            // A null style name is handed to call as NULL_STRING, so case 2 still has a string
            // slot to read.
            call(2, or(styleName, NULL_STRING));
        }

        @Override
        public void setSupportsQualityToggle(boolean supports) throws RemoteException {
            call(3, supports);
        }

        @Override
        public void setHQ(boolean hq) throws RemoteException {
            call(4, hq);
        }

        @Override
        public void setHQisHD(boolean hd) throws RemoteException {
            call(5, hd);
        }

        @Override
        public void setFullscreen(boolean fullscreen) throws RemoteException {
            call(6, fullscreen);
        }

        @Override
        public void setShowFullscreen(boolean show) throws RemoteException {
            call(7, show);
        }

        @Override
        public void setHasNext(boolean hasNext) throws RemoteException {
            call(8, hasNext);
        }

        @Override
        public void setHasPrevious(boolean hasPrevious) throws RemoteException {
            call(9, hasPrevious);
        }

        @Override
        public void showControls() throws RemoteException {
            call(10);
        }

        @Override
        public void hideControls() throws RemoteException {
            call(11);
        }

        @Override
        public void setPlaying() throws RemoteException {
            call(12);
        }

        @Override
        public void setLoading() throws RemoteException {
            call(13);
        }

        @Override
        public void showBuffering() throws RemoteException {
            call(14);
        }

        @Override
        public void hideBuffering() throws RemoteException {
            call(15);
        }

        @Override
        public void showMessage(String message, boolean isError) throws RemoteException {
            // Written as message, then isError, the order in which case 16 reads them.
            call(16, or(message, NULL_STRING), isError);
        }

        @Override
        public void setScrubbingEnabled(boolean enabled) throws RemoteException {
            call(17, enabled);
        }

        @Override
        public void setTimes(int currentMillis, int durationMillis, int bufferedPercent) throws RemoteException {
            // All three values are ints, so a position above Integer.MAX_VALUE milliseconds, about
            // 24.8 days, cannot be sent.
            call(18, currentMillis, durationMillis, bufferedPercent);
        }

        @Override
        public void showEnded() throws RemoteException {
            call(19);
        }

        @Override
        public void showError() throws RemoteException {
            call(20);
        }

        @Override
        public boolean onKeyPressed(int keyCode, KeyEvent event) throws RemoteException {
            // The int that call returns is the one the stub wrote into the reply, and any nonzero
            // value becomes true.
            return call(21, keyCode, or(event, NULL_PARCELABLE)) != 0;
        }

        @Override
        public boolean onKeyReleased(int keyCode, KeyEvent event) throws RemoteException {
            return call(22, keyCode, or(event, NULL_PARCELABLE)) != 0;
        }

        @Override
        public void setHasCc(boolean hasCc) throws RemoteException {
            call(23, hasCc);
        }

        @Override
        public void setCcEnabled(boolean enabled) throws RemoteException {
            call(24, enabled);
        }

        @Override
        public void setTracks(List tracks) throws RemoteException {
            // tracks is a raw List, but the stub rebuilds it with SubtitleTrack.CREATOR, so it
            // must hold SubtitleTrack values.
            call(25, or(tracks, NULL_LIST));
        }

        @Override
        public void setPaused() throws RemoteException {
            call(26);
        }
    }
}
