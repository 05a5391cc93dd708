/*
 * Receives branding overlay calls over Binder and dispatches them to a subclass's implementation
 * of BrandingOverlayClient. asInterface returns the registered local object when the Binder lives
 * in this process and wraps other Binders in BrandingOverlayClientProxy; onTransact checks the
 * descriptor, unpacks arguments and calls the matching method.
 */
package tomates.yt.flasback4.api.jar.client;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.BrandingOverlayServiceStub;

public abstract class BrandingOverlayClientStub extends Binder implements BrandingOverlayClient {
   public BrandingOverlayClientStub() {
      this.attachInterface(this, "tomates.yt.flasback4.api.jar.client.IBrandingOverlayClient");
   }

   public static BrandingOverlayClient asInterface(IBinder binder) {
      BrandingOverlayClient client;
      if(binder == null) {
         client = null;
      } else {
         IInterface local = binder.queryLocalInterface("tomates.yt.flasback4.api.jar.client.IBrandingOverlayClient");
         if(local != null && local instanceof BrandingOverlayClient) {
            client = (BrandingOverlayClient)local;
         } else {
            client = new BrandingOverlayClientProxy(binder);
         }
      }

      return client;
   }

   @Override
   public IBinder asBinder() {
      return this;
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean handled = true;
      Bitmap image;
      boolean bottomRight;
      switch(code) {
      case 1:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IBrandingOverlayClient");
         // The incoming Binder is converted with BrandingOverlayServiceStub.asInterface before
         // setListener sees it, so the implementation receives a typed listener.
         this.setListener(BrandingOverlayServiceStub.asInterface(data.readStrongBinder()));
         reply.writeNoException();
         break;
      case 2:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IBrandingOverlayClient");
         this.showBranding();
         reply.writeNoException();
         break;
      case 3:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IBrandingOverlayClient");
         this.hideBranding();
         reply.writeNoException();
         break;
      case 4:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IBrandingOverlayClient");
         // A leading int says whether a Bitmap follows: nonzero means the Bitmap is rebuilt with
         // Bitmap.CREATOR, zero means null and no Bitmap data is read. The sender must write this
         // marker before the Bitmap, or the later reads fall out of step.
         if(data.readInt() != 0) {
            image = Bitmap.CREATOR.createFromParcel(data);
         } else {
            image = null;
         }

         // Read after the optional Bitmap, so the flag is found at the right position only if the
         // Bitmap, when present, was fully consumed.
         bottomRight = data.readInt() != 0;
         this.setBrandingImage(image, bottomRight);
         reply.writeNoException();
         break;
      case INTERFACE_TRANSACTION:
         // interface descriptor query
         reply.writeString("tomates.yt.flasback4.api.jar.client.IBrandingOverlayClient");
         break;
      default:
         handled = super.onTransact(code, data, reply, flags);
      }

      return handled;
   }
}
