package tomates.yt.flasback4.core.transfer;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the uploads in progress; a cancelled one is dropped.
 */
public final class TransferManager {
  /** Told on the caller's thread when a transfer is added or cancelled. */
  public interface Listener {
    void onTransfersChanged();
  }

  private final List<Transfer> transfers = new ArrayList<Transfer>();
  private Listener listener;

  public synchronized void setListener(Listener listener) {
    this.listener = listener;
  }

  public void add(Transfer transfer) {
    synchronized (this) {
      transfers.add(transfer);
    }
    notifyListener();
  }

  public void cancel(Transfer transfer) {
    synchronized (this) {
      transfers.remove(transfer);
    }
    notifyListener();
  }

  private void notifyListener() {
    Listener l = listener;
    if (l != null) {
      l.onTransfersChanged();
    }
  }

  public synchronized List<Transfer> getTransfers() {
    return new ArrayList<Transfer>(transfers);
  }
}
