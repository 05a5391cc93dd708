/*
 * Sends player client callbacks to an ApiPlayerClient that lives behind a Binder the stub did not
 * find locally. Every callback follows one pattern: take a data and a reply Parcel from the pool,
 * write the descriptor token and its arguments, call transact with its own code, let readException
 * rethrow whatever the far side reported, then recycle both Parcels in finally. Codes 1 to 19 and
 * the argument order must match the cases in ApiPlayerClientStub.onTransact one for one, since the
 * receiver knows which method to call only from the code and reads values strictly in sequence.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ApiPlayerClientProxy implements ApiPlayerClient {
   /**
    * Binder every call is sent through; asBinder returns it unchanged so the proxy can itself be
    * passed across Binder.
    */
   private IBinder remote;

   ApiPlayerClientProxy(IBinder remote) {
      this.remote = remote;
   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   @Override
   public final void onConnected() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         // The token lets enforceInterface in the stub reject a Parcel written for a different
         // interface.
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         // Code 1 maps to case 1 in the stub, which calls onConnected; flags of 0 make the call
         // synchronous, so this thread waits until the callback has run.
         this.remote.transact(1, data, reply, 0);
         // Rethrows here any exception the remote side wrote into reply, so a failing callback is
         // reported to the caller even though nothing is returned.
         reply.readException();
      } finally {
         // Recycling in finally puts both Parcels back in the pool even when transact or
         // readException throws; neither may be used after this.
         reply.recycle();
         data.recycle();
      }

   }

   @Override
   public final void onDisconnected() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         this.remote.transact(2, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   @Override
   public final void onPlaybackStarted() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         // Codes follow the method order, not any grouping by name: started is 3, paused 4,
         // stopped 6 and ended 8.
         this.remote.transact(3, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   @Override
   public final void onPlaybackPaused() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         this.remote.transact(4, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   /**
    * Pairs with case 5 in ApiPlayerClientStub. It writes videoId, title, duration and position,
    * then the two flags as ints.
    */
   @Override
   public final void onVideoInfo(String videoId, String title, int duration, int position, boolean live, boolean autoplay) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         data.writeString(videoId);
         data.writeString(title);
         data.writeInt(duration);
         data.writeInt(position);
         data.writeInt(live ? 1 : 0);
         data.writeInt(autoplay ? 1 : 0);
         this.remote.transact(5, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   @Override
   public final void onPlaybackStopped() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         this.remote.transact(6, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   @Override
   public final void onBufferingStarted() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         // Buffering start has its own code 7 with no arguments, separate from
         // onPlayerStateChanged at 14, which carries a buffering flag and a percent.
         this.remote.transact(7, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   @Override
   public final void onPlaybackEnded() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         this.remote.transact(8, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   @Override
   public final void onError(String message) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         // A null message is written as a null string, and case 9 in the stub reads it back as
         // null.
         data.writeString(message);
         this.remote.transact(9, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   @Override
   public final void onPositionChanged(int position, int duration) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         // Position goes before duration and case 10 reads them in that order; both are ints, so
         // swapping them would pass silently with the values exchanged, for example 30 and 240
         // arriving as 240 and 30.
         data.writeInt(position);
         data.writeInt(duration);
         this.remote.transact(10, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   @Override
   public final void onSeek(int position) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         // A single int under code 11; the stub passes it straight to onSeek.
         data.writeInt(position);
         this.remote.transact(11, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   @Override
   public final void onPreviousRequested() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         this.remote.transact(12, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   @Override
   public final void onPlaylistChanged(int index, int count) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         // Index precedes count, as case 13 reads them; a call with index 2 and count 5 arrives as
         // onPlaylistChanged(2, 5).
         data.writeInt(index);
         data.writeInt(count);
         this.remote.transact(13, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   /**
    * The buffering flag goes first as 1 or 0, then the percent, which is the order case 14 in the
    * stub reads them.
    */
   @Override
   public final void onPlayerStateChanged(boolean buffering, int percent) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         data.writeInt(buffering ? 1 : 0);
         data.writeInt(percent);
         this.remote.transact(14, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   @Override
   public final void onIndexChanged(int index) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         // Code 15 carries one int, which the stub reads inline.
         data.writeInt(index);
         this.remote.transact(15, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   @Override
   public final void onFullscreenChanged(boolean fullscreen) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         // Sent as 1 or 0; the stub's case 16 turns any nonzero value into true.
         data.writeInt(fullscreen ? 1 : 0);
         this.remote.transact(16, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   @Override
   public final void onNextRequested() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         // Next is code 17 while previous is 12, so paired callbacks do not have adjacent codes
         // and each must be looked up in the stub's switch.
         this.remote.transact(17, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   @Override
   public final void onPlaylistEnded() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         this.remote.transact(18, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   @Override
   public final void onReleased() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         // Code 19 is the highest the stub handles; a higher code falls through to Binder's
         // default handling there.
         this.remote.transact(19, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }
}
