/*
 * Connection contract that adds a fullscreen switch and access to the underlying binder.
 */
package tomates.yt.flasback4.player.internal;

import android.os.IBinder;

public abstract interface PlayerConnection extends ConnectionBase
{
  public abstract void setFullscreen(boolean fullscreen);
  
  public abstract IBinder getBinder();
}
