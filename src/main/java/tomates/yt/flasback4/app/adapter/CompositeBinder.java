/*
 * Lets several binders share one row: bind passes the same view and item to each, in insertion
 * order.
 */
package tomates.yt.flasback4.app.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs each added binder in turn.
 */
public final class CompositeBinder implements Binder {
  private final List<Binder> binders = new ArrayList<Binder>();

  public CompositeBinder add(Binder binder) {
    // Duplicates are kept, so a binder added twice runs twice. add returns this, which allows
    // chaining.
    binders.add(binder);
    return this;
  }

  @Override
  public void bind(View view, Object item) {
    for (Binder binder : binders) {
      binder.bind(view, item);
    }
  }
}
