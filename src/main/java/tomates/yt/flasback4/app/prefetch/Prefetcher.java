package tomates.yt.flasback4.app.prefetch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the shown lists to redraw when the network comes back, so that their rows fetch what they
 * could not fetch offline (the thumbnails).
 */
public final class Prefetcher extends BroadcastReceiver {
  private final CopyOnWriteArrayList<PrefetchListener> listeners =
      new CopyOnWriteArrayList<PrefetchListener>();

  public Prefetcher(Context context) {
    context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  public void addListener(PrefetchListener listener) {
    listeners.addIfAbsent(listener);
  }

  public void removeListener(PrefetchListener listener) {
    listeners.remove(listener);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
      for (PrefetchListener listener : listeners) {
        listener.onRefresh();
      }
    }
  }
}
