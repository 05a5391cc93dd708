package tomates.yt.flasback4.core.ui;

import android.widget.ListAdapter;

/**
 * A list that is filled page by page and shows loading, error and empty states.
 */
public interface PagedView {
  void setAdapter(ListAdapter adapter);

  /** The listener runs when the end of the list shows, and when an error is tapped. */
  void setOnLoadMoreListener(Runnable listener);

  void showLoading();

  void showError(String message);

  /** Shows the items, or the empty text when there are none. */
  void showList();

  void setEnabled(boolean enabled);
}
