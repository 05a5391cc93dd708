/*
 * Wraps an Activity so that layouts inflated through it build their views with classes from a
 * separate class loader, and use a separate Resources object and theme. The constructor clones the
 * activity's layout inflater into this wrapper, attaches a ViewFactory for that class loader, and
 * builds a new theme from the given resources. getSystemService, getResources and getTheme then
 * return these objects instead of the activity's own.
 */
package tomates.yt.flasback4.player.internal.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;

public final class DynamicCodeActivityWrapper extends ActivityWrapper {
  // Parameter types of the (Context, AttributeSet) view constructor
  static final Class<?>[] VIEW_CONSTRUCTOR_ARGS = {Context.class, AttributeSet.class};

  private final LayoutInflater inflater;

  private final Resources resources;

  private final Resources.Theme theme;

  public DynamicCodeActivityWrapper(Activity activity, Resources resources,
      ClassLoader dynamicCodeClassLoader, int themeId) {
    super(activity);
    this.resources = Preconditions.checkNotNullWithMessage(resources, "resources cannot be null");
    // Cloning with this wrapper as context means views inflated through it are handed the wrapper,
    // so they see the replacement resources and theme.
    LayoutInflater dynamicCodeInflater =
        ((LayoutInflater) super.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            .cloneInContext(this);
    dynamicCodeInflater.setFactory(new ViewFactory(dynamicCodeClassLoader));
    inflater = dynamicCodeInflater;
    theme = resources.newTheme();
    theme.applyStyle(themeId, false);
  }

  @Override
  public Context getApplicationContext() {
    return super.getApplicationContext();
  }

  @Override
  public Context getBaseContext() {
    return super.getBaseContext();
  }

  @Override
  public Resources getResources() {
    return resources;
  }

  @Override
  public Object getSystemService(String name) {
    // Only the layout inflater is replaced; every other service name goes to the wrapped activity.
    return Context.LAYOUT_INFLATER_SERVICE.equals(name) ? inflater : super.getSystemService(name);
  }

  @Override
  public Resources.Theme getTheme() {
    return theme;
  }
}
