/*
 * Provider that refuses both operations, each with the message that no player is linked into the
 * app. Creating the embedded player fails with the checked DynamicCodeException, which callers
 * must handle. Creating a connection fails with an unchecked IllegalStateException instead.
 */
package tomates.yt.flasback4.player.internal.util;

import android.app.Activity;
import android.content.Context;

import tomates.yt.flasback4.player.internal.IEmbeddedPlayer;
import tomates.yt.flasback4.player.internal.PlayerConnectionListener;
import tomates.yt.flasback4.player.internal.PlayerCallbacks;
import tomates.yt.flasback4.player.internal.PlayerConnection;
import tomates.yt.flasback4.player.internal.dynamic.YouTubeDynamicCode.DynamicCodeException;

/** Used when no player is linked into the app: nothing can be created. */
final class DefaultDynamicCodeProvider extends DynamicCodeProvider {
    /**
     * Throws the checked exception, so the caller sees a declared failure rather than a null
     * player.
     */
    @Override
    public IEmbeddedPlayer createDynamicCode(Activity activity, PlayerConnection connection) throws DynamicCodeException {
        throw new DynamicCodeException("No player is linked into this app");
    }

    /**
     * Throws an unchecked IllegalStateException, so this failure need not be declared by callers.
     */
    @Override
    public PlayerConnection createPlayer(Context context, String developerKey, PlayerConnectionListener connectedListener, PlayerCallbacks connectionFailedListener) {
        throw new IllegalStateException("No player is linked into this app");
    }
}
