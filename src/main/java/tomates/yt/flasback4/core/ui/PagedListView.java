/*
 * Wraps a ListView in a FrameLayout and uses one footer row as the status line, so the loading,
 * error and empty states all share one view whose spinner and text are switched by showStatus. The
 * error flag links scrolling and tapping: reaching the end asks for more only while no error is
 * shown, and tapping the footer retries only while one is. Callers set the adapter and load-more
 * runnable, then call showLoading, showError or showList as each page starts, fails or arrives.
 */
package tomates.yt.flasback4.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import tomates.yt.flasback4.R;

/**
 * A ListView whose footer row shows loading, errors and the empty text.
 */
public class PagedListView extends FrameLayout implements PagedView {
  private ListView listView;
  private View status;
  private View progress;
  private TextView statusText;
  private String emptyText;
  private Runnable loadMoreListener;
  /**
   * Set by every showStatus call and cleared when showList finds items; while true, scrolling to
   * the end does not request the failed page again, and only a footer tap does.
   */
  private boolean error;

  public PagedListView(Context context, int backgroundColor, int statusLayoutRes,
      String emptyText) {
    super(context);
    init(backgroundColor, statusLayoutRes, emptyText);
  }

  /**
   * Used when inflated from layout XML, so it falls back to the app's background colour, status
   * layout and empty text.
   */
  public PagedListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context.getResources().getColor(R.color.primary_background), R.layout.list_status_item,
        context.getString(R.string.no_videos_found));
  }

  private void init(int backgroundColor, int statusLayoutRes, String emptyText) {
    Context context = getContext();
    this.emptyText = emptyText;
    setBackgroundColor(backgroundColor);
    listView = new ListView(context);
    addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    FrameLayout footer = new FrameLayout(context);
    // The status view sits inside its own FrameLayout so it can be set to GONE while the footer
    // row itself stays attached to the list.
    status = LayoutInflater.from(context).inflate(statusLayoutRes, footer, false);
    footer.addView(status);
    // Null data and false make the footer unselectable, so it never counts as a chosen item.
    listView.addFooterView(footer, null, false);
    progress = status.findViewById(R.id.status_progress);
    statusText = (TextView) status.findViewById(R.id.status_text);
    status.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (error) {
          loadMore();
        }
      }
    });
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
      }

      @Override
      public void onScroll(AbsListView view, int first, int visible, int total) {
        // The footer is part of total, so total must exceed the footer count before any item
        // exists; with 20 items and one footer, total is 21, and first 15 with 6 visible gives 21
        // >= 21, so more is requested, while an empty list (total 1) never is.
        if (!error && total > listView.getFooterViewsCount() && first + visible >= total) {
          loadMore();
        }
      }
    });
  }

  public ListView getListView() {
    return listView;
  }

  @Override
  public void setAdapter(ListAdapter adapter) {
    listView.setAdapter(adapter);
  }

  @Override
  public void setOnLoadMoreListener(Runnable listener) {
    loadMoreListener = listener;
  }

  private void loadMore() {
    if (loadMoreListener != null) {
      loadMoreListener.run();
    }
  }

  @Override
  public void showLoading() {
    showStatus(true, getContext().getString(R.string.list_loading), false);
  }

  @Override
  public void showError(String message) {
    showStatus(false, getContext().getString(R.string.list_error, message), true);
  }

  @Override
  public void showList() {
    // The footer stays only to say that the list is empty.
    if (listView.getCount() > listView.getFooterViewsCount()) {
      error = false;
      status.setVisibility(GONE);
    } else {
      // The empty text is not an error, so tapping it does nothing.
      showStatus(false, emptyText, false);
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // FrameLayout does not pass setEnabled on to its children, so the list is disabled explicitly.
    listView.setEnabled(enabled);
  }

  /**
   * Every status call sets the error flag, so showLoading clears a previous error before the retry
   * runs.
   */
  private void showStatus(boolean loading, String text, boolean isError) {
    error = isError;
    status.setVisibility(VISIBLE);
    progress.setVisibility(loading ? VISIBLE : GONE);
    statusText.setText(text);
  }

}
