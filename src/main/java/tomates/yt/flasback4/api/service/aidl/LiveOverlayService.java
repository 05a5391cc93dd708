package tomates.yt.flasback4.api.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/** The live overlay's service: told when the live badge is shown. */
public interface LiveOverlayService extends IInterface {
    void show() throws RemoteException;
}
