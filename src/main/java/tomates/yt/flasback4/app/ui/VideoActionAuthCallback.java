/*
 * Adds a video to the signed-in user's favorites once AuthorizedCallback reports authorization,
 * then reports the result: a long toast on success, or the exception through the inherited
 * errorNotifier on failure. The same object serves as both the authorization callback and the
 * request callback.
 */
package tomates.yt.flasback4.app.ui;

import android.app.Activity;
import android.widget.Toast;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.core.ErrorNotifier;
import tomates.yt.flasback4.core.async.ActivityCallback;
import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.client.GDataClient;
import tomates.yt.flasback4.core.model.UserAuth;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.ui.AuthorizedCallback;
import tomates.yt.flasback4.core.utils.Util;

/**
 * Once the user is signed in, adds the video to the user's favorites.
 */
public final class VideoActionAuthCallback extends AuthorizedCallback implements AsyncCallback {
  private final Video video;
  private final Activity activity;
  private final GDataClient gdataClient;

  public VideoActionAuthCallback(Video video, Activity activity, GDataClient gdataClient,
      ErrorNotifier errorNotifier) {
    // The superclass keeps errorNotifier, and onError uses it.
    super(errorNotifier);
    this.video = video;
    this.activity = activity;
    this.gdataClient = gdataClient;
  }

  @Override
  public void onAuthorized(UserAuth auth) {
    // This object receives the favorite request's answer through onResponse or onError, wrapped
    // with the activity.
    gdataClient.addFavorite(video.id, auth, ActivityCallback.create(activity, this));
  }

  @Override
  public void onResponse(Object request, Object response) {
    Util.showToast(activity, R.string.add_favorite_done, Toast.LENGTH_LONG);
  }

  @Override
  public void onError(Object request, Exception e) {
    errorNotifier.showError(e);
  }
}
