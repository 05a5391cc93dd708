/*
 * Layout inflater factory that tries to create each inflated view from the given class loader
 * through the view's (Context, AttributeSet) constructor. If loading or construction fails, it
 * returns null instead of throwing.
 */
package tomates.yt.flasback4.player.internal.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

final class ViewFactory
  implements LayoutInflater.Factory
{
  private final ClassLoader classLoader;

  public ViewFactory(ClassLoader remoteClassLoader)
  {
    classLoader = Preconditions.checkNotNullWithMessage(remoteClassLoader, "remoteClassLoader cannot be null");
  }

  @Override
  public final View onCreateView(String name, Context context, AttributeSet attrs)
  {
    View view = null;
    try
    {
      // The tag name is used as the class name, so this only succeeds for classes the loader can
      // find under that exact name that have a public (Context, AttributeSet) constructor.
      view = classLoader.loadClass(name).asSubclass(View.class).getConstructor(DynamicCodeActivityWrapper.VIEW_CONSTRUCTOR_ARGS).newInstance(context, attrs);
    }
    catch (NoClassDefFoundError | ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | InstantiationException | IllegalAccessException | InvocationTargetException e)
    {
      // Returning null lets the inflater create the view itself.
    }
    return view;
  }
}
