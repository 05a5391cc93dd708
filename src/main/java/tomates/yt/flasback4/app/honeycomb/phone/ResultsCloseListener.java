/*
 * Close listener for ResultsActivity: closing finishes the activity, while a dismiss is ignored.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import tomates.yt.flasback4.app.honeycomb.ui.CloseListener;

final class ResultsCloseListener
    implements CloseListener {
  private final ResultsActivity activity;

  ResultsCloseListener(ResultsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClose() {
    activity.finish();
  }

  @Override
  public void onDismiss() {
    // Nothing to do.
  }

}
