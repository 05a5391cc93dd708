/*
 * Supplies the two objects the player setup needs. createPlayer builds an ApiConnection from the
 * caller's context and fills in its package name and app version, and createDynamicCode builds an
 * ApiPlayerFragment on the client that connection holds.
 */
package tomates.yt.flasback4.api.client;

import android.app.Activity;
import android.content.Context;

import tomates.yt.flasback4.player.internal.IEmbeddedPlayer;
import tomates.yt.flasback4.player.internal.PlayerConnectionListener;
import tomates.yt.flasback4.player.internal.PlayerCallbacks;
import tomates.yt.flasback4.player.internal.PlayerConnection;
import tomates.yt.flasback4.player.internal.util.DynamicCodeProvider;
import tomates.yt.flasback4.player.internal.util.PlayerUtils;

public final class ApiPlayerFactory extends DynamicCodeProvider {
    @Override
    public final PlayerConnection createPlayer(Context context, String developerKey, PlayerConnectionListener connectedListener, PlayerCallbacks connectionFailedListener) {
        return new ApiConnection(context, developerKey, context.getPackageName(), PlayerUtils.getAppVersion(context), connectedListener, connectionFailedListener);
    }

    @Override
    public final IEmbeddedPlayer createDynamicCode(Activity activity, PlayerConnection playerConnection) {
        // The connection must be an ApiConnection whose connect() has already delivered a client.
        // Any other PlayerConnection fails the cast, and one without a client fails getClient's
        // null check.
        return new ApiPlayerFragment(activity, ((ApiConnection) playerConnection).getClient());
    }
}
