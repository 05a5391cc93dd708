/*
 * Receiving side of the connection callback. The constructor registers this object under the
 * interface descriptor, so queryLocalInterface finds it when caller and receiver share a process,
 * and onTransact turns transaction 1 into a call on the subclass's onConnected.
 */
package tomates.yt.flasback4.player.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ConnectionCallbacksStub
  extends Binder
  implements IConnectionCallbacks
{
  public ConnectionCallbacksStub()
  {
    attachInterface(this, "tomates.yt.flasback4.player.internal.IConnectionCallbacks");
  }
  
  public IBinder asBinder()
  {
    return this;
  }
  
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    boolean result;
    switch (code)
    {
    default: 
      result = super.onTransact(code, data, reply, flags);
      break;
    case 1: 
      // The string is read before the binder because the proxy writes them in that order, and
      // swapping the reads would misparse the parcel.
      data.enforceInterface("tomates.yt.flasback4.player.internal.IConnectionCallbacks");
      onConnected(data.readString(), data.readStrongBinder());
      reply.writeNoException();
      result = true;
      break;
    case IBinder.INTERFACE_TRANSACTION:
      reply.writeString("tomates.yt.flasback4.player.internal.IConnectionCallbacks");
      result = true;
    }
    return result;
  }
}
