/*
 * Binder interface for a player UI client, through which a PlayerUiService is attached and the
 * UI's visibility is toggled.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.IInterface;
import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.PlayerUiService;

public interface PlayerUiClient extends IInterface {

    void attachService(PlayerUiService service) throws RemoteException;

    void setUiVisible(boolean visible) throws RemoteException;

}
