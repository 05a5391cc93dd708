package tomates.yt.flasback4.app.ui;

import tomates.yt.flasback4.core.Analytics;

/**
 * Counts the pages a list loads, under the list's name.
 */
public final class ListAnalytics {
  private final Analytics analytics;
  private final String listName;

  public ListAnalytics(Analytics analytics, String listName) {
    this.analytics = analytics;
    this.listName = listName;
  }

  public void onPageLoaded(int pageNumber) {
    analytics.trackEvent(listName + "Page", String.valueOf(pageNumber));
  }
}
