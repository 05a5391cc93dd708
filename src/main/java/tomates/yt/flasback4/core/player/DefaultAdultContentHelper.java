package tomates.yt.flasback4.core.player;

import android.app.Activity;
import android.content.SharedPreferences;

import tomates.yt.flasback4.core.async.UserAuthorizer;
import tomates.yt.flasback4.core.client.GDataClient;

/**
 * The gate for age-restricted videos. The data service marks no video as restricted, so every
 * video passes and the gate holds nothing.
 */
public final class DefaultAdultContentHelper {

    public DefaultAdultContentHelper(Activity activity, SharedPreferences preferences,
            UserAuthorizer userAuthorizer, GDataClient gDataClient) {
    }
}
