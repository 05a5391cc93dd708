package tomates.yt.flasback4.api.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/** The ad overlay's service: the user's actions on an ad. */
public interface AdOverlayService extends IInterface {
    void onSkip() throws RemoteException;

    void onClick() throws RemoteException;

    void onPlay() throws RemoteException;

    void onPause() throws RemoteException;
}
