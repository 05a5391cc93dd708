package tomates.yt.flasback4.api.jar.client;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.BrandingOverlayService;

/**
 * Binder contract of the branding overlay. BrandingOverlayClientStub gives setListener code 1,
 * showBranding 2, hideBranding 3 and setBrandingImage 4.
 */
public interface BrandingOverlayClient extends IInterface {
   void setBrandingImage(Bitmap image, boolean bottomRight) throws RemoteException;

   void setListener(BrandingOverlayService listener) throws RemoteException;

   void showBranding() throws RemoteException;

   void hideBranding() throws RemoteException;
}
