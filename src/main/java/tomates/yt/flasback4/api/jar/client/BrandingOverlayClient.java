package tomates.yt.flasback4.api.jar.client;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.BrandingOverlayService;

/**
 * The transaction codes in BrandingOverlayClientStub do not follow the order of these
 * declarations.
 */
public interface BrandingOverlayClient extends IInterface {
   void setBrandingImage(Bitmap image, boolean bottomRight) throws RemoteException;

   void setListener(BrandingOverlayService listener) throws RemoteException;

   void showBranding() throws RemoteException;

   void hideBranding() throws RemoteException;
}
