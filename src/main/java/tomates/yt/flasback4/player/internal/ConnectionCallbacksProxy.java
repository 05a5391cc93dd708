/*
 * Client side of the connection callback: it packs onConnected's arguments into a Parcel and sends
 * them as transaction 1 to the remote binder, which ConnectionCallbacksStub unpacks in the same
 * order.
 */
package tomates.yt.flasback4.player.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ConnectionCallbacksProxy
  implements IConnectionCallbacks
{
  private IBinder remote;
  
  ConnectionCallbacksProxy(IBinder remote)
  {
    this.remote = remote;
  }
  
  public final IBinder asBinder()
  {
    return this.remote;
  }
  
  public final void onConnected(String playerVersion, IBinder binder)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("tomates.yt.flasback4.player.internal.IConnectionCallbacks");
      data.writeString(playerVersion);
      data.writeStrongBinder(binder);
      // Flags of 0 make this a blocking two-way call, and readException then rethrows any
      // exception the receiving side recorded in the reply.
      this.remote.transact(1, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
