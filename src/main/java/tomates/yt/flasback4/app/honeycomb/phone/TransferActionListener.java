/*
 * Any item action on a transfer, whatever its id, cancels that transfer through the activity's
 * transferManager and reports the action as handled.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import tomates.yt.flasback4.app.ui.ItemActionListener;
import tomates.yt.flasback4.core.transfer.Transfer;

final class TransferActionListener
    implements ItemActionListener {
  private final MyUploadsActivity activity;

  TransferActionListener(MyUploadsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onItemAction(int id, Object item) {
    final Transfer transfer = (Transfer) item;
    activity.transferManager.cancel(transfer);
    return true;
  }
}
