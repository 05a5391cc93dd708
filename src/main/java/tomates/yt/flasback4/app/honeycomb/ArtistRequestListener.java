package tomates.yt.flasback4.app.honeycomb;

import tomates.yt.flasback4.core.model.UserAuth;

/** Plays an artist's tracks, as a search's results are played. */
final class ArtistRequestListener extends SearchRequestListener {
    ArtistRequestListener(BaseWatchActivity activity, UserAuth auth) {
        super(activity, auth);
    }
}
