/*
 * Receiving side of the player client Binder interface: subclasses implement the callbacks, and
 * onTransact turns each incoming numbered transaction into one of those calls. asInterface gives
 * callers the object itself when the Binder is local and an ApiPlayerClientProxy otherwise, so the
 * same interface works in and across processes. For codes 1 to 19 onTransact checks the descriptor
 * token, reads arguments in the order the proxy wrote them, calls the method and marks the reply
 * as free of exceptions.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ApiPlayerClientStub extends Binder implements ApiPlayerClient {
   public ApiPlayerClientStub() {
      // Registering this object under the descriptor is what lets queryLocalInterface find it, so
      // callers in the same process call it directly without Parcels.
      this.attachInterface(this, "tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
   }

   /**
    * Returns null for a null binder; when queryLocalInterface finds no matching local object, each
    * call makes a new proxy around the Binder.
    */
   public static ApiPlayerClient asInterface(IBinder binder) {
      ApiPlayerClient client;
      if(binder == null) {
         client = null;
      } else {
         IInterface local = binder.queryLocalInterface("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         if(local != null && local instanceof ApiPlayerClient) {
            client = (ApiPlayerClient)local;
         } else {
            client = new ApiPlayerClientProxy(binder);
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
      // Starts true so every matched case reports the transaction as handled; only the default
      // branch replaces it with Binder's own result.
      boolean handled = true;
      switch(code) {
      case 1:
         // enforceInterface throws a SecurityException when the token in data is not this
         // descriptor, so a Parcel meant for another interface never reaches a callback.
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         this.onConnected();
         // Marks success so readException in the proxy returns without throwing.
         reply.writeNoException();
         break;
      case 2:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         this.onDisconnected();
         reply.writeNoException();
         break;
      case 3:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         this.onPlaybackStarted();
         reply.writeNoException();
         break;
      case 4:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         this.onPlaybackPaused();
         reply.writeNoException();
         break;
      case 5:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         String videoId = data.readString();
         String title = data.readString();
         int videoDuration = data.readInt();
         int videoPosition = data.readInt();
         // Any nonzero int counts as true, so the proxy's 1 and 0 map back to true and false.
         boolean live = data.readInt() != 0;
         boolean autoplay = data.readInt() != 0;
         this.onVideoInfo(videoId, title, videoDuration, videoPosition, live, autoplay);
         reply.writeNoException();
         break;
      case 6:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         this.onPlaybackStopped();
         reply.writeNoException();
         break;
      case 7:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         this.onBufferingStarted();
         reply.writeNoException();
         break;
      case 8:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         this.onPlaybackEnded();
         reply.writeNoException();
         break;
      case 9:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         // readString returns null when the proxy wrote a null message, so onError can receive
         // null.
         String message = data.readString();
         this.onError(message);
         reply.writeNoException();
         break;
      case 10:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         int position = data.readInt();
         int duration = data.readInt();
         this.onPositionChanged(position, duration);
         reply.writeNoException();
         break;
      case 11:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         int seekPosition = data.readInt();
         this.onSeek(seekPosition);
         reply.writeNoException();
         break;
      case 12:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         this.onPreviousRequested();
         reply.writeNoException();
         break;
      case 13:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         int index = data.readInt();
         int count = data.readInt();
         this.onPlaylistChanged(index, count);
         reply.writeNoException();
         break;
      case 14:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         // The flag must be read before the percent because Parcel reads are sequential.
         boolean buffering = data.readInt() != 0;
         this.onPlayerStateChanged(buffering, data.readInt());
         reply.writeNoException();
         break;
      case 15:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         this.onIndexChanged(data.readInt());
         reply.writeNoException();
         break;
      case 16:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         // Read inline: the int becomes true when nonzero.
         this.onFullscreenChanged(data.readInt() != 0);
         reply.writeNoException();
         break;
      case 17:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         this.onNextRequested();
         reply.writeNoException();
         break;
      case 18:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         this.onPlaylistEnded();
         reply.writeNoException();
         break;
      case 19:
         data.enforceInterface("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         this.onReleased();
         reply.writeNoException();
         break;
      // Answers the standard descriptor query with the string the constructor registered; no token
      // check is made here.
      case INTERFACE_TRANSACTION:
         // interface descriptor query
         reply.writeString("tomates.yt.flasback4.api.jar.client.IApiPlayerClient");
         break;
      default:
         // Any other code goes to Binder's own handling, whose result is returned as is.
         handled = super.onTransact(code, data, reply, flags);
      }

      return handled;
   }
}
