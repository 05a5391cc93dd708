/*
 * Forwards ad overlay client calls across a Binder to an implementation in another process. Each
 * transaction method takes a data and a reply Parcel from the pool and writes the descriptor token
 * and its arguments in a fixed order. It then sends them under its own code, lets readException
 * rethrow whatever the far side reported, and recycles both Parcels in finally. The receiving side
 * must map codes 1 through 5 to setListener, showMessage, release, setFullscreen and setTimes, and
 * read each method's arguments in the order they are written here.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import tomates.yt.flasback4.api.service.aidl.AdOverlayService;

final class AdOverlayClientProxy implements IAdOverlayClient {
   /**
    * The Binder every transaction goes through; asBinder hands this same object back, so the proxy
    * can itself be passed across Binder.
    */
   private IBinder remote;

   AdOverlayClientProxy(IBinder remote) {
      this.remote = remote;
   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   @Override
   public final void setListener(AdOverlayService handle) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IAdOverlayClient");
         IBinder handleBinder;
         // A null handle is sent as a null Binder instead of being dereferenced, so the receiver
         // gets no listener object.
         if(handle != null) {
            handleBinder = handle.asBinder();
         } else {
            handleBinder = null;
         }

         data.writeStrongBinder(handleBinder);
         // Flags of 0 make the call synchronous: this thread waits until the other side has run
         // the method and filled reply.
         this.remote.transact(1, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   @Override
   public final void showMessage(String title, boolean skippable, boolean clickable, String detail) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IAdOverlayClient");
         data.writeString(title);
         // Booleans travel as ints, 1 for true and 0 for false, and the order title, skippable,
         // clickable, detail must be kept.
         data.writeInt(skippable ? 1 : 0);
         data.writeInt(clickable ? 1 : 0);
         data.writeString(detail);
         this.remote.transact(2, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   @Override
   public final void release() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IAdOverlayClient");
         this.remote.transact(3, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   @Override
   public final void setFullscreen(boolean enabled) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IAdOverlayClient");
         data.writeInt(enabled ? 1 : 0);
         this.remote.transact(4, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   @Override
   public final void setTimes(int current, int total) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IAdOverlayClient");
         data.writeInt(current);
         data.writeInt(total);
         this.remote.transact(5, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }
}
