/*
 * Binder-side PlayerUiClient that hands each incoming call to uiHandler, so the Player and the
 * listener field are used only from tasks on that handler's thread, in the order calls arrive.
 * attachService installs a new PlayerServiceListener on the player, and setUiVisible is applied by
 * a SetUiVisibleRunnable.
 */
package tomates.yt.flasback4.api.jar.client;

import android.os.Handler;

import tomates.yt.flasback4.api.service.aidl.PlayerUiService;
import tomates.yt.flasback4.core.player.Player;
import tomates.yt.flasback4.core.utils.Preconditions;

public final class PlayerUiClientController extends PlayerUiClientStub {

    /**
     * Package-private so AttachPlayerUiRunnable can set it; each attach task overwrites it, and
     * only a detach task releases and clears it.
     */
    PlayerServiceListener listener;

    final Player target;
    private final Handler uiHandler;

    public PlayerUiClientController(Player target, Handler uiHandler) {
        this.target = Preconditions.checkNotNull(target, "target cannot be null");
        this.uiHandler = Preconditions.checkNotNull(uiHandler, "uiHandler cannot be null");
    }

    /**
     * Posted to uiHandler after any attach task, so it releases that task's listener and clears
     * listener; the next attach creates a fresh one.
     */
    public final void detach() {
        uiHandler.post(() -> {
            if (listener != null) {
                listener.release();
                listener = null;
            }
        });
    }

    @Override
    public final void attachService(PlayerUiService service) {
        uiHandler.post(new AttachPlayerUiRunnable(this, service));
    }

    @Override
    public final void setUiVisible(boolean visible) {
        uiHandler.post(new SetUiVisibleRunnable(this, visible));
    }
}
