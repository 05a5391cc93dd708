/*
 * Binds one queue row. It compares the remote's current video id with the row's Video id to show
 * or hide the now-playing mark, and wires the overflow button to log an event and open the
 * contextual menu for that item. The item must be a Video.
 */
package tomates.yt.flasback4.app.adapter;

import android.app.Activity;
import android.view.View;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.remote.RemoteControl;
import tomates.yt.flasback4.app.ui.ContextualMenu;
import tomates.yt.flasback4.core.Analytics;
import tomates.yt.flasback4.core.model.Video;

/**
 * Marks the video the screen is playing and opens the queue menu from the row's button.
 */
public final class RemoveFromQueueBinder implements Binder {
  private final RemoteControl remote;
  private final ContextualMenu menu;
  private final Analytics analytics;

  public RemoveFromQueueBinder(Activity activity, RemoteControl remote, ContextualMenu menu,
      Analytics analytics) {
    this.remote = remote;
    this.menu = menu;
    this.analytics = analytics;
  }

  @Override
  public void bind(View view, final Object item) {
    // The id is read again on each bind, so a recycled row gets the mark for its new video; a null
    // id hides the mark on every row.
    String current = remote.getCurrentVideoId();
    view.findViewById(R.id.now_playing).setVisibility(
        current != null && current.equals(((Video) item).id) ? View.VISIBLE : View.GONE);
    view.findViewById(R.id.overflow).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The event is logged before the menu opens. The item is the one captured at bind time, so
        // the menu receives the row's video as it was bound.
        analytics.trackEvent("RemoteQueueMenuQueueLayer");
        menu.show(item);
      }
    });
  }
}
