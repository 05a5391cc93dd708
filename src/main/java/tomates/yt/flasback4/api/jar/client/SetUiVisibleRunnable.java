/*
 * Holds one visibility flag and, when run, passes it to setUiVisible on the owner's target.
 */
package tomates.yt.flasback4.api.jar.client;

final class SetUiVisibleRunnable implements Runnable {
    final PlayerUiClientController owner;
    final boolean visible;

    SetUiVisibleRunnable(PlayerUiClientController owner, boolean visible) {
        this.owner = owner;
        this.visible = visible;
    }

    @Override
    public final void run() {
        owner.target.setUiVisible(visible);
    }
}
