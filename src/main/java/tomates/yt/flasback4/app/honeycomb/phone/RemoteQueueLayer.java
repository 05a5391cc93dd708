/*
 * Shows the remote control's playback queue as a video grid, or a promo panel when the queue is
 * empty. The constructor pulls services from the application, builds a contextual menu with a
 * remove-from-queue entry, and feeds a composite-binder adapter into a VideoListController. onShow
 * registers the layer with the authorizer and the remote and draws the queue if already connected.
 * After that, onQueueChanged redraws it; CONNECTING shows loading, and CONNECTED schedules a
 * delayed refresh that QueueRefreshHandler turns into showQueue. Auth callbacks only set or clear
 * userAuth.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.ActionBarMenuManager;
import tomates.yt.flasback4.app.YouTubeApplication;
import tomates.yt.flasback4.app.adapter.BasicVideoBinder;
import tomates.yt.flasback4.app.adapter.BinderListAdapter;
import tomates.yt.flasback4.app.adapter.CompositeBinder;
import tomates.yt.flasback4.app.adapter.RemoveFromQueueBinder;
import tomates.yt.flasback4.app.adapter.ThumbnailBinder;
import tomates.yt.flasback4.app.remote.RemoteControl;
import tomates.yt.flasback4.app.remote.RemoteEventListener;
import tomates.yt.flasback4.app.ui.ContextualMenu;
import tomates.yt.flasback4.app.ui.GridAdapter;
import tomates.yt.flasback4.app.ui.ItemActionListener;
import tomates.yt.flasback4.app.ui.VideoListController;
import tomates.yt.flasback4.core.Analytics;
import tomates.yt.flasback4.core.async.UserAuthorizer.AuthCallback;
import tomates.yt.flasback4.core.model.SubtitleTrack;
import tomates.yt.flasback4.core.model.UserAuth;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.ui.PagedListView;
import tomates.yt.flasback4.core.utils.NetworkChecker;
import tomates.yt.flasback4.core.utils.Preconditions;
import tomates.yt.flasback4.core.utils.Util;

/**
 * The layer that shows the current state of the remote queue.
 */
public final class RemoteQueueLayer
    extends Layer
    implements RemoteEventListener, ItemActionListener, AuthCallback {
  /**
   * Package-private so QueueRefreshHandler can read its state and queue.
   */
  final RemoteControl remote;

  private final tomates.yt.flasback4.core.async.UserAuthorizer userAuthorizer;

  private final View queueView;
  private final View promoView;
  private final PagedListView queueList;
  private final GridAdapter gridLayout;
  /**
   * A QueueRefreshHandler; the delayed refresh posted on connect is cancelled if a queue change
   * arrives first.
   */
  private final Handler handler;

  private VideoListController queueController;
  private BinderListAdapter queueAdapter;

  private final Resources resources;
  private final tomates.yt.flasback4.core.client.GDataClient client;
  private final tomates.yt.flasback4.core.client.ClientProvider clientProvider;

  private final Analytics analytics;

  /**
   * Token from the authorizer; set back to null on an auth error or logout.
   */
  private UserAuth userAuth;
  private String currentVideoId;

  private ContextualMenu contextMenu;
  /**
   * Id returned by contextMenu.addItem for the remove entry; onItemAction acts only on this id.
   */
  private int menuItemId;

  public RemoteQueueLayer(YouTubeActivity activity,
                          ActionBarMenuManager actionBarMenuManager,
                          Analytics analytics, Typeface brandingFont) {
    super(activity);

    // Validate the input.
    this.analytics =
        Preconditions.checkNotNull(analytics, "analytics can not be null");

    // Load data sources and resources.
    YouTubeApplication application =
        (YouTubeApplication) activity.getApplication();
    resources = application.getResources();
    client = application.getGDataClient();
    clientProvider = application.getClientProvider();
    remote = application.getRemoteControl();
    userAuthorizer = application.getUserAuthorizer();

    // Setup the contextual menu.
    contextMenu = new ContextualMenu(activity, 1004);
    // The menu was created with dialog id 1004, the id onCreateDialog answers; setting this layer
    // as listener routes menu picks to onItemAction.
    contextMenu.setListener(this);
    int removeFromQueueMenuIndex = contextMenu.addItem(R.string.remove_from_queue,
        R.drawable.ic_contextual_delete);
    menuItemId = removeFromQueueMenuIndex;

    // Setup the video list adapters.
    NetworkChecker networkChecker = application.getNetworkChecker();
    BasicVideoBinder basicAdapter =
        new BasicVideoBinder(activity);
    RemoveFromQueueBinder removeFromQueueAdapter =
        new RemoveFromQueueBinder(activity, remote, contextMenu, analytics);
    basicAdapter.setTabletMode(Util.isTablet(activity));
    ThumbnailBinder thumbnailAdapter =
        ThumbnailBinder.create(activity, clientProvider,
                networkChecker, false);
    // Combines the three binders, in this order, into the single binder that the row adapter uses.
    CompositeBinder listAdapter = new CompositeBinder()
        .add(basicAdapter)
        .add(thumbnailAdapter)
        .add(removeFromQueueAdapter);
    queueAdapter = new BinderListAdapter(activity, R.layout.default_video_item, listAdapter);

    // Load the queue infrastructure.
    gridLayout = GridAdapter.create(activity, queueAdapter);
    // Sets the column count from resources before the controller is built on this grid.
    updateColumns();
    // With a non-null root, inflate attaches the layout to the layer's view and returns that root,
    // so later findViewById calls search the whole layer.
    queueView = LayoutInflater.from(activity)
        .inflate(R.layout.remote_queue_layer, (ViewGroup) getView());
    queueList = (PagedListView) queueView
        .findViewById(R.id.queue_list_view);
    queueController = new VideoListController(activity, queueList, gridLayout,
        client.getRequestSource(), application.getErrorNotifier(),
        actionBarMenuManager, analytics);
    queueController.init();

    // Load the 'promo text'
    promoView = queueView.findViewById(R.id.queue_promo);
    ((TextView) promoView.findViewById(R.id.queue_promo_text))
        .setTypeface(brandingFont);
    TextView addToQueuePromoText = (TextView) promoView.findViewById(
        R.id.add_to_queue_promo_text);
    // Html.fromHtml turns markup in the string resource into styled text.
    addToQueuePromoText.setText(Html.fromHtml(resources
        .getString(R.string.add_to_queue_promo)));
    addToQueuePromoText.setTypeface(brandingFont);

    // Load the message handler for the queue while the player loads.
    handler = new QueueRefreshHandler(this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setUserAuth(UserAuth actionToken) {
    userAuth = actionToken;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onAuthError(String tag, Exception error) {
    userAuth = null;
  }

  /**
   * {@inheritDoc}
   *
   * Detect a logout event.
   */
  @Override
  public void onLogout() {
    userAuth = null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onConnectionStateChanged(RemoteControl.State lastState) {
    // Switches on the remote's current state, not lastState; states other than CONNECTING and
    // CONNECTED change nothing.
    switch (remote.getState()) {
      // Hides the promo, shows the list with its loading indicator, and clears the controller with
      // reset before the new queue arrives.
      case CONNECTING:
        // Show progress indicator
        promoView.setVisibility(View.GONE);
        queueList.setVisibility(View.VISIBLE);
        queueList.showLoading();
        queueController.reset();
        break;
      // Posts MSG_REFRESH_QUEUE 200 ms later; QueueRefreshHandler then draws the queue only if the
      // remote is still CONNECTED.
      case CONNECTED:
        // Refresh the queue shortly after connecting.
        handler.sendEmptyMessageDelayed(QueueRefreshHandler.MSG_REFRESH_QUEUE, 200);
        break;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onVideoIdChanged(String videoId) {
    // Records the new id; the adapter is redrawn even when the id is unchanged.
    if (currentVideoId == null || !currentVideoId.equals(videoId)) {
      currentVideoId = videoId;
    }

    // Redraw the queue for the new current video.
    queueAdapter.notifyDataSetChanged();
  }

  /**
   * {@inheritDoc}
   *
   * Associate the state of the player with the state of the layer.
   */
  @Override
  public void onPlayerStateChanged(RemoteControl.RemotePlayerState state, String videoId) {
    // Only redraws the rows; neither the state nor the id is stored.
    queueAdapter.notifyDataSetChanged();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onIdle() {
    // Nothing to do.
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onShow() {
    super.onShow();
    // Registers as auth listener, connection observer and queue listener; onDestroy removes the
    // authorizer listener and calls remote.removeObserver.
    userAuthorizer.addListener(this);
    remote.addListener(this);
    remote.addQueueListener(this);

    // Populate the initial queue.
    if (remote.getState() == RemoteControl.State.CONNECTED) {
      // Draws the queue at once only when already connected; otherwise a later state or queue
      // callback fills it.
      showQueue(remote.getQueue());
      updateColumns();
    }
  }

  /**
   * {@inheritDoc}
   *
   * Drops the listeners that onShow() added, so the gone screen is no longer kept or updated.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    userAuthorizer.removeListener(this);
    remote.removeObserver(this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onQueueChanged(List queue) {
    // Cancel any pending refresh and show the new queue right away.
    handler.removeMessages(QueueRefreshHandler.MSG_REFRESH_QUEUE);
    // The pending delayed refresh was cancelled just before this, so it cannot overwrite this
    // newer queue afterwards.
    showQueue(queue);
  }

  /**
   * Called from onShow, onQueueChanged and QueueRefreshHandler; queue must be non-null. An empty
   * list shows the promo and hides the list, any other list does the reverse, and the controller
   * receives the videos either way.
   */
  void showQueue(List<Video> queue) {
    boolean empty = queue.isEmpty();
    promoView.setVisibility(empty ?
        View.VISIBLE : View.GONE);
    queueList.setVisibility(empty ? View.GONE : View.VISIBLE);
    queueController.setVideos(queue);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onSubtitleTrackChanged(SubtitleTrack subtitleTrack) {
    // Nothing to do.
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean onItemAction(int id, Object item) {
    Video video = (Video) item;
    // Only the remove-from-queue entry is handled; other ids return false as unhandled.
    if (id == menuItemId) {
      // Skip if this is the currently playing video.
      if (remote.getCurrentVideoId() != null && remote.getCurrentVideoId().equals(video.id)) {
        // If the removed video is the one playing, the remote skips it before the removal; a null
        // current id never matches.
        remote.skip();
      }
      remote.removeFromQueue(video.id);
      analytics.trackEvent("RemoteQueueDeleteQueueLayer");
      return true;
    }
    return false;
  }

  /**
   * Returns the title of the queue screen.
   */
  @Override
  public String getTitle() {
    // Formats the screen_queue string with the connected screen's name, so remote.getScreen() must
    // be non-null here.
    return activity.getString(R.string.screen_queue,
        remote.getScreen().getName());
  }

  /**
   * On orientation change, pickup the correct column count change.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Re-reads the column count after super, since the integer resource can resolve differently
    // under the new configuration.
    updateColumns();
  }

  /**
   * Only dialog id 1004, the contextual menu, is built here; any other id returns null.
   */
  public Dialog onCreateDialog(int id) {
    if (id == 1004) {
      return contextMenu.createDialog();
    }

    return null;
  }

  /**
   * Dynamically adjusts the number of columns according to the value provided
   * via resources.
   */
  private void updateColumns() {
    // Applies the current guide_content_num_columns value to the grid.
    gridLayout.setNumColumns(resources.getInteger(
        R.integer.guide_content_num_columns));
  }
}
