package tomates.yt.flasback4.app.adapter;

import android.view.View;

/**
 * Fills one row view from one item.
 */
public interface Binder {
  void bind(View view, Object item);
}
