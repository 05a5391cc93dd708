package tomates.yt.flasback4.app.honeycomb.phone;

import android.os.Handler;
import android.os.Message;

import tomates.yt.flasback4.app.remote.RemoteControl;

/**
 * Update the queue list if the remote control is connected to a player.
 */
final class QueueRefreshHandler extends Handler {
  /**
   * The message that refreshes the queue.
   */
  static final int MSG_REFRESH_QUEUE = 1;

  /**
   * Reads the layer's remote state and queue when a delayed refresh fires.
   */
  private final RemoteQueueLayer layer;

  QueueRefreshHandler(RemoteQueueLayer remoteQueueLayer) {
    this.layer = remoteQueueLayer;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case MSG_REFRESH_QUEUE:
        // Checked again because the connection can change during the delay; other message codes
        // are ignored.
        if (layer.remote.getState() == RemoteControl.State.CONNECTED) {
          layer.showQueue(layer.remote.getQueue());
        }
        break;
    }
  }
}
