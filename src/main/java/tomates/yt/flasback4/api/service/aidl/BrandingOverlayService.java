package tomates.yt.flasback4.api.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/** The branding overlay's service: told when the user acts on the branding. */
public interface BrandingOverlayService extends IInterface {
    void onClick() throws RemoteException;
}
