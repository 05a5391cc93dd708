/*
 * Turns each SubtitlesOverlayClient call into a binder transaction on remote, numbered 1 to 4 in
 * the interface's method order.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

import tomates.yt.flasback4.core.model.SubtitleWindowSnapshot;
import tomates.yt.flasback4.player.internal.BinderProxyBase;

/** Sending side of ISubtitlesOverlayClient; codes and write order follow SubtitlesOverlayClientStub. */
final class SubtitlesOverlayClientProxy extends BinderProxyBase implements SubtitlesOverlayClient {
    SubtitlesOverlayClientProxy(IBinder remote) {
        // The descriptor must equal the one the receiving stub uses.
        super(remote, "tomates.yt.flasback4.api.jar.client.ISubtitlesOverlayClient");
    }

    @Override
    public void setSubtitles(List<SubtitleWindowSnapshot> subtitles) throws RemoteException {
        call(1, or(subtitles, NULL_LIST));
    }

    @Override
    public void clear() throws RemoteException {
        // Clear is code 2 and hide is code 3 here, the reverse of ThumbnailOverlayClientProxy, so
        // each proxy must keep its own stub's numbering.
        call(2);
    }

    @Override
    public void hide() throws RemoteException {
        call(3);
    }

    @Override
    public void setDelay(int delay) throws RemoteException {
        call(4, delay);
    }
}
