/*
 * Turns a search response into playback. It collects the ids of the page's videos and starts
 * playback of that list with the stored auth. An error instead shows its message on the watch
 * screen.
 */
package tomates.yt.flasback4.app.honeycomb;

import java.util.ArrayList;
import java.util.List;

import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.model.Page;
import tomates.yt.flasback4.core.model.UserAuth;
import tomates.yt.flasback4.core.model.Video;

/** Plays the videos a search found; no result ends in the screen's invalid-intent error. */
class SearchRequestListener implements AsyncCallback {
    private final BaseWatchActivity activity;
    private final UserAuth auth;

    SearchRequestListener(BaseWatchActivity activity, UserAuth auth) {
        this.activity = activity;
        this.auth = auth;
    }

    @Override
    public void onResponse(Object request, Object result) {
        List<String> videoIds = new ArrayList<String>();
        // Every entry must be a Video. The ids keep the page's order, and an empty page still
        // passes an empty list to startPlayback.
        for (Object video : ((Page) result).entries) {
            videoIds.add(((Video) video).id);
        }
        activity.startPlayback(auth, null, videoIds, null, 0);
    }

    @Override
    public void onError(Object request, Exception e) {
        activity.showError(e.getMessage());
    }
}
