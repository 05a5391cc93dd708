package tomates.yt.flasback4.app.prefetch;

/**
 * Told when prefetched feeds are fresh, so shown lists redraw.
 */
public interface PrefetchListener {
  void onRefresh();
}
