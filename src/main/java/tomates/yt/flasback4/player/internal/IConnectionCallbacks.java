/*
 * Single-method callback interface that carries a player version string and a binder over
 * transaction 1.
 */
package tomates.yt.flasback4.player.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IConnectionCallbacks
  extends IInterface
{
  public abstract void onConnected(String playerVersion, IBinder binder)
    throws RemoteException;
}
