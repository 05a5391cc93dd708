/*
 * Fills a row's R.id.title with a Video's title, capping it at two lines in tablet mode and one
 * otherwise.
 */
package tomates.yt.flasback4.app.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.core.model.Video;

/**
 * Shows a video's title; tablets have room for two lines.
 */
public final class BasicVideoBinder implements Binder {
  private boolean tabletMode;

  public BasicVideoBinder(Activity activity) {
  }

  public void setTabletMode(boolean tabletMode) {
    this.tabletMode = tabletMode;
  }

  @Override
  public void bind(View view, Object item) {
    TextView title = (TextView) view.findViewById(R.id.title);
    // Set on every bind, since rows are reused and may still carry the line limit of an earlier
    // mode.
    title.setMaxLines(tabletMode ? 2 : 1);
    title.setText(((Video) item).title);
  }
}
