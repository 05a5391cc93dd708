/*
 * init clears the list and starts with the request, or for an authenticated list first runs the
 * user authorizer and starts with a copy carrying the auth. start stores the request and calls
 * loadNextPage, which sends it through the RequestSource; the view's load-more callback calls it
 * again for later pages. Each response appends its entries and turns the page's next link into the
 * next request. The loading flag keeps one request in flight, and replies to any request other
 * than nextRequest are dropped.
 */
package tomates.yt.flasback4.app.ui;

import android.app.Activity;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.YouTubeApplication;
import tomates.yt.flasback4.core.ErrorNotifier;
import tomates.yt.flasback4.core.adapter.ItemAdapter;
import tomates.yt.flasback4.core.async.ActivityCallback;
import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.async.GDataRequest;
import tomates.yt.flasback4.core.async.RequestSource;
import tomates.yt.flasback4.core.model.Page;
import tomates.yt.flasback4.core.model.UserAuth;
import tomates.yt.flasback4.core.ui.AuthorizedCallback;
import tomates.yt.flasback4.core.ui.PagedView;

/**
 * Pages a feed into the adapter as the list scrolls to its end. An authenticated helper signs the
 * user in first and sends the feed requests with the user's auth.
 */
public class PagedListHelper implements AsyncCallback {
  private final Activity activity;
  private final PagedView view;
  private final ItemAdapter adapter;
  private final RequestSource source;
  private final ErrorNotifier errorNotifier;
  private final boolean authenticated;
  private final ListAnalytics analytics;
  /**
   * Kept so reload can restart; for an authenticated list a new request with the auth is built
   * from it each time.
   */
  private GDataRequest firstRequest;
  /**
   * Also names the request in flight; null means no further page or not started yet.
   */
  private GDataRequest nextRequest;
  private boolean loading;
  /**
   * Set when sign-in is refused, so the next load-more call restarts init.
   */
  private boolean signedOut;
  private boolean enabled = true;
  private int pages;

  public PagedListHelper(Activity activity, PagedView view, ItemAdapter adapter,
      RequestSource source, ErrorNotifier errorNotifier, boolean authenticated,
      ListAnalytics analytics) {
    this.activity = activity;
    this.view = view;
    this.adapter = adapter;
    this.source = source;
    this.errorNotifier = errorNotifier;
    this.authenticated = authenticated;
    this.analytics = analytics;
    view.setAdapter(adapter);
    view.setOnLoadMoreListener(new Runnable() {
      @Override
      public void run() {
        loadNextPage();
      }
    });
  }

  /** Empties the list and loads the feed from its first page. */
  public void init(GDataRequest request) {
    firstRequest = request;
    // Cleared before sign-in finishes, so a late reply to a request from before init no longer
    // matches and is dropped.
    nextRequest = null;
    pages = 0;
    adapter.clear();
    view.showLoading();
    if (!authenticated) {
      start(request);
      return;
    }
    ((YouTubeApplication) activity.getApplication()).getUserAuthorizer().authorize(activity,
        new AuthorizedCallback(errorNotifier) {
          @Override
          public void onAuthorized(UserAuth auth) {
            start(new GDataRequest(firstRequest.uri, auth));
          }

          @Override
          public void onNotAuthenticated() {
            signedOut = true;
            view.showError(activity.getString(R.string.sign_in_needed));
          }
        });
  }

  public void reload() {
    init(firstRequest);
  }

  private void start(GDataRequest request) {
    nextRequest = request;
    // A request sent before init would otherwise leave loading set and block the new first page.
    loading = false;
    loadNextPage();
  }

  private void loadNextPage() {
    if (signedOut) {
      // Tapping the sign-in message tries again.
      signedOut = false;
      reload();
      return;
    }
    // A stopped feed, a disabled helper or a request in flight each make this a no-op.
    if (nextRequest == null || !enabled || loading) {
      return;
    }
    loading = true;
    view.showLoading();
    source.request(nextRequest, ActivityCallback.create(activity, this));
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
    // Turning it off blocks new loads but leaves a request in flight to finish.
    view.setEnabled(enabled);
  }

  /** The feed's size as the server last counted it. */
  protected void onIndexChanged(int index) {
  }

  @Override
  public void onResponse(Object request, Object response) {
    // Compared by identity, so a reply after init or reload is ignored.
    if (request != nextRequest) {
      return;
    }
    Page page = (Page) response;
    loading = false;
    adapter.addAll(page.entries);
    // An empty page ends paging even with a next link; the next request keeps the previous
    // request's settings.
    nextRequest = page.nextUri != null && !page.entries.isEmpty()
        ? GDataRequest.withUri(page.nextUri, nextRequest) : null;
    view.showList();
    // Pages count from 1: the first page loaded is reported as 1.
    analytics.onPageLoaded(++pages);
    onIndexChanged(page.totalResults);
  }

  @Override
  public void onError(Object request, Exception e) {
    if (request != nextRequest) {
      return;
    }
    // nextRequest is kept, so the next load-more sends the same request again.
    loading = false;
    view.showError(e.getMessage());
  }
}
