package tomates.yt.flasback4.app.prefetch;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the shown lists to redraw when the feeds they come from were fetched again.
 */
public final class Prefetcher {
  private final CopyOnWriteArrayList<PrefetchListener> listeners =
      new CopyOnWriteArrayList<PrefetchListener>();

  public void addListener(PrefetchListener listener) {
    listeners.addIfAbsent(listener);
  }

  public void removeListener(PrefetchListener listener) {
    listeners.remove(listener);
  }

  public void refresh() {
    for (PrefetchListener listener : listeners) {
      listener.onRefresh();
    }
  }
}
