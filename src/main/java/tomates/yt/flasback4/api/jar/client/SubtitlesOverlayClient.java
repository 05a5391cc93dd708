/*
 * Binder interface for a subtitle overlay that receives a list of subtitle window snapshots, can
 * be cleared or hidden, and takes an integer delay.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import tomates.yt.flasback4.core.model.SubtitleWindowSnapshot;

public interface SubtitlesOverlayClient extends IInterface {

    void setSubtitles(List<SubtitleWindowSnapshot> subtitles) throws RemoteException;

    void clear() throws RemoteException;

    void hide() throws RemoteException;

    void setDelay(int delay) throws RemoteException;

}
