/*
 * Runs on the controller's UI handler to wrap the posted service in a new PlayerServiceListener,
 * keep it in the controller's listener field, and hand it to the player.
 */
package tomates.yt.flasback4.api.jar.client;

import tomates.yt.flasback4.api.service.aidl.PlayerUiService;

final class AttachPlayerUiRunnable implements Runnable {
    final PlayerUiClientController owner;
    final PlayerUiService service;

    AttachPlayerUiRunnable(PlayerUiClientController owner, PlayerUiService service) {
        this.owner = owner;
        this.service = service;
    }

    @Override
    public final void run() {
        owner.listener = new PlayerServiceListener(service);
        owner.target.setListener(owner.listener);
    }
}
