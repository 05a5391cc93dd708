/*
 * Chooses, once when the class is initialized, the one implementation used to create embedded
 * players and player connections, and hands it out through getInstance. If a specific client
 * factory class is on the classpath, it is created reflectively through its no-argument
 * constructor; otherwise a DefaultDynamicCodeProvider is used.
 */
package tomates.yt.flasback4.player.internal.util;

import android.app.Activity;
import android.content.Context;

import tomates.yt.flasback4.player.internal.IEmbeddedPlayer;
import tomates.yt.flasback4.player.internal.PlayerConnectionListener;
import tomates.yt.flasback4.player.internal.PlayerCallbacks;
import tomates.yt.flasback4.player.internal.PlayerConnection;
import tomates.yt.flasback4.player.internal.dynamic.YouTubeDynamicCode.DynamicCodeException;

public abstract class DynamicCodeProvider
{
  /**
   * Set during static initialization, so an IllegalStateException from loadImplementation surfaces
   * as ExceptionInInitializerError on first use of this class.
   */
  private static final DynamicCodeProvider INSTANCE = loadImplementation();

  // Uses the named class when it is on the classpath, otherwise the default provider.
  private static DynamicCodeProvider loadImplementation()
  {
    try
    {
      // asSubclass throws ClassCastException if the found class does not extend
      // DynamicCodeProvider.
      Class<? extends DynamicCodeProvider> providerClass = Class.forName("tomates.yt.flasback4.api.client.ApiPlayerFactory").asSubclass(DynamicCodeProvider.class);
      try
      {
        return providerClass.newInstance();
      }
      catch (InstantiationException e)
      {
        throw new IllegalStateException(e);
      }
      catch (IllegalAccessException e)
      {
        throw new IllegalStateException(e);
      }
    }
    catch (ClassNotFoundException e)
    {
      // Fall through to the default provider.
    }
    return new DefaultDynamicCodeProvider();
  }

  public static DynamicCodeProvider getInstance()
  {
    return INSTANCE;
  }

  public abstract IEmbeddedPlayer createDynamicCode(Activity activity, PlayerConnection connection)
    throws DynamicCodeException;

  public abstract PlayerConnection createPlayer(Context context, String developerKey, PlayerConnectionListener connectedListener, PlayerCallbacks connectionFailedListener);
}
