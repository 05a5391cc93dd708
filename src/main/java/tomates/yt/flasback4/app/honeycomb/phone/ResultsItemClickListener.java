/*
 * Treats every item action on the results list, whatever its id, as a request to act on that
 * video. It asks the app's user authorizer to authorize with a VideoActionAuthCallback that
 * carries the video, and always reports the action as handled.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import tomates.yt.flasback4.app.YouTubeApplication;
import tomates.yt.flasback4.app.ui.ItemActionListener;
import tomates.yt.flasback4.app.ui.VideoActionAuthCallback;
import tomates.yt.flasback4.core.model.Video;

final class ResultsItemClickListener
    implements ItemActionListener {
  private final ResultsActivity activity;

  ResultsItemClickListener(ResultsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onItemAction(int id, Object item) {
    final Video video = (Video) item;
    ((YouTubeApplication) activity.getApplication())
        .getUserAuthorizer().authorize(activity,
            new VideoActionAuthCallback(video, activity, activity.gdataClient, activity.errorNotifier));
    return true;
  }
}
