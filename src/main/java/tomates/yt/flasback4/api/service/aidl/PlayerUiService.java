package tomates.yt.flasback4.api.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/** The player UI's service: told when the player's view changes size. */
public interface PlayerUiService extends IInterface {
    void onSizeChanged(int width, int height) throws RemoteException;
}
