/*
 * Runs the video watch screen. onCreate builds a PlayerSession on the player view's surface, the
 * overlays, a Director that drives local playback and a PlayerController for inline and remote
 * control. Each onStart requests authorization, and the auth callbacks turn the launch intent into
 * a video iterator that the Director starts, or restores from saved state. Stop and save callbacks
 * capture Director state and the iterator index in savedDirectorState and
 * savedPlaylistStartPosition so a recreated activity resumes in place. Flags such as fullscreen,
 * hidden, controlsLocked and suspended are shared by the Director, overlay and remote callbacks,
 * and decide the action bar, padding and system UI hiding; subclasses supply the layout and
 * orientation hooks.
 */
package tomates.yt.flasback4.app.honeycomb;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.ytremote.model.SsdpId;

import java.text.ParseException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.Styleables;
import tomates.yt.flasback4.app.ActionBarMenuManager;
import tomates.yt.flasback4.app.AppSettings;
import tomates.yt.flasback4.app.YouTubeApplication;
import tomates.yt.flasback4.app.compat.CompatMenu;
import tomates.yt.flasback4.app.compat.CompatMenuItem;
import tomates.yt.flasback4.app.compat.FullscreenControllerFactory;
import tomates.yt.flasback4.app.compat.OnMenuVisibilityListener;
import tomates.yt.flasback4.app.compat.SupportActionBar;
import tomates.yt.flasback4.app.honeycomb.phone.WatchMenuState;
import tomates.yt.flasback4.app.honeycomb.phone.YouTubeActivity;
import tomates.yt.flasback4.app.honeycomb.player.LiveBadgeOverlay;
import tomates.yt.flasback4.app.honeycomb.tablet.WatchActivity;
import tomates.yt.flasback4.app.honeycomb.ui.ActionBarMenuHelper;
import tomates.yt.flasback4.app.honeycomb.ui.ActionBarMenuListener;
import tomates.yt.flasback4.app.player.PlayerEnvironment;
import tomates.yt.flasback4.app.remote.MediaRouteManager;
import tomates.yt.flasback4.app.remote.RemoteAuthListener;
import tomates.yt.flasback4.app.remote.RemoteControl;
import tomates.yt.flasback4.app.remote.RemoteStateHolder;
import tomates.yt.flasback4.app.remote.SsdpClient;
import tomates.yt.flasback4.app.ui.AdListener;
import tomates.yt.flasback4.app.ui.PlaybackListener;
import tomates.yt.flasback4.app.ui.PlayerController;
import tomates.yt.flasback4.app.ui.PlayerEventListener;
import tomates.yt.flasback4.app.ui.VideoEventListener;
import tomates.yt.flasback4.app.ui.VideoLoadedAction;
import tomates.yt.flasback4.app.ui.WatchDialogFactory;
import tomates.yt.flasback4.core.Analytics;
import tomates.yt.flasback4.core.ErrorNotifier;
import tomates.yt.flasback4.core.L;
import tomates.yt.flasback4.core.async.ActivityCallback;
import tomates.yt.flasback4.core.async.AuthCallback;
import tomates.yt.flasback4.core.async.GDataRequestFactory;
import tomates.yt.flasback4.core.async.UserAuthorizer;
import tomates.yt.flasback4.core.async.iterator.IndexedVideoIterator;
import tomates.yt.flasback4.core.async.iterator.IteratorFactory;
import tomates.yt.flasback4.core.async.iterator.PagedVideoIterator;
import tomates.yt.flasback4.core.client.ArtistClient;
import tomates.yt.flasback4.core.client.ClientProvider;
import tomates.yt.flasback4.core.client.GDataClient;
import tomates.yt.flasback4.core.client.TrackStatsClient;
import tomates.yt.flasback4.core.client.TvStatsClient;
import tomates.yt.flasback4.core.client.VideoClient;
import tomates.yt.flasback4.core.client.VideoStats2Client;
import tomates.yt.flasback4.core.client.VideoStatsClient;
import tomates.yt.flasback4.core.model.Branding;
import tomates.yt.flasback4.core.model.UserAuth;
import tomates.yt.flasback4.core.model.VastAd;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.player.DefaultAdultContentHelper;
import tomates.yt.flasback4.core.player.Director;
import tomates.yt.flasback4.core.player.DirectorException;
import tomates.yt.flasback4.core.player.DirectorListener;
import tomates.yt.flasback4.core.player.PlayerSession;
import tomates.yt.flasback4.core.player.PlayerView;
import tomates.yt.flasback4.core.player.overlay.AdOverlay;
import tomates.yt.flasback4.core.player.overlay.DefaultAdOverlay;
import tomates.yt.flasback4.core.player.overlay.DefaultBrandingOverlay;
import tomates.yt.flasback4.core.player.overlay.DefaultControllerOverlay;
import tomates.yt.flasback4.core.player.overlay.DefaultLiveOverlay;
import tomates.yt.flasback4.core.player.overlay.DefaultSubtitlesOverlay;
import tomates.yt.flasback4.core.utils.DeviceOrientationHelper;
import tomates.yt.flasback4.core.utils.DeviceUtils;
import tomates.yt.flasback4.core.utils.DockListener;
import tomates.yt.flasback4.core.utils.DockReceiver;
import tomates.yt.flasback4.core.utils.HdmiListener;
import tomates.yt.flasback4.core.utils.HdmiReceiver;
import tomates.yt.flasback4.core.utils.IntentUriParser;
import tomates.yt.flasback4.core.utils.NetworkChecker;
import tomates.yt.flasback4.core.utils.OrientationListener;
import tomates.yt.flasback4.core.utils.Preconditions;
import tomates.yt.flasback4.core.utils.Util;
import tomates.yt.flasback4.core.v11.ui.FullscreenController;
import tomates.yt.flasback4.core.v11.ui.FullscreenListener;
import tomates.yt.flasback4.gmsplus1.PlusOneAccount;
import tomates.yt.flasback4.gmsplus1.PlusOneFragment;
import tomates.yt.flasback4.gmsplus1.StyleablePlusOneButtonWithPopup;

/**
 * One instance is registered as the listener for Director, player, ad, auth, remote, dock, HDMI,
 * orientation and fullscreen events, so every callback updates the same fields below.
 */
public abstract class BaseWatchActivity extends YouTubeActivity implements
    View.OnClickListener, OnMenuVisibilityListener, ActionBarMenuListener, RemoteAuthListener,
    PlaybackListener, AdListener, PlayerEventListener, VideoEventListener, AuthCallback,
    DirectorListener, HdmiListener, DockListener, OrientationListener, FullscreenListener {
  /**
   * Intent extra keys written by the static intent builders and read back in onStart,
   * loadFromIntent and startPlayback; the video and artist id keys are written as literals
   * instead.
   */
  private static final String EXTRA_PLAYLIST_URI = "playlist_uri";
  private static final String PARAM_AUTHENTICATE = "authenticate";
  private static final String EXTRA_UNFAVORITE_URI = "unfavorite_uri";
  private static final String EXTRA_PLAYLIST_START_POSITION = "playlist_start_position";
  private static final String EXTRA_FEATURE = "feature";
  private static final String EXTRA_FINISH_ON_ENDED = "finish_on_ended";
  private static final String EXTRA_FORCE_FULLSCREEN = "force_fullscreen";
  /**
   * Bundle key for the Director state; EXTRA_PLAYLIST_START_POSITION is reused as the bundle key
   * for the saved iterator index.
   */
  private static final String STATE_DIRECTOR = "director_state";
  private static final String EXTRA_YOUTUBE_TV_UID = "youtube_tv_uid";
  /**
   * Read only from MediaStore play-from-search intents.
   */
  private static final String SEARCH_QUERY = "query";

  /**
   * Package-private rather than private, so other classes in this package can reach the session,
   * controller and Director.
   */
  PlayerSession playerSession;
  protected PlayerController playerController;
  Director director;

  private ViewGroup statusContainer;
  private ProgressBar loadingIcon;
  private ImageView errorIcon;
  private TextView errorMessage;
  private Button retryButton;

  private PlayerView playerView;
  private YouTubeApplication application;
  private LifecycleHelper lifecycleHelper;
  private ConnectivityLifecycleHelper connectivityLifecycleHelper;
  private Analytics analytics;
  private DeviceOrientationHelper deviceOrientationHelper;

  private AppSettings appSettings;
  private SharedPreferences preferences;
  private UserAuthorizer userAuthorizer;

  private GDataClient gDataClient;
  private ArtistClient artistClient;
  private VideoStatsClient videoStatsClient;
  private PlusOneAccount plusOneAccount;
  private PlusOneFragment plusOneFragment;
  ErrorNotifier errorNotifier;
  private NetworkChecker networkChecker;
  private WatchDialogFactory dialogFactory;

  private SsdpClient ssdpClient;

  MediaRouteManager mediaRouteManager;
  /**
   * True while no remote control is attached; set in onResume and onRemoteControlChanged, and only
   * then does onDirectorError skip to the next video.
   */
  private boolean localPlayback;
  RemoteStateHolder remoteStateHolder;

  private DockReceiver dockReceiver;
  private HdmiReceiver hdmiReceiver;
  private KeyguardManager keyguardManager;

  private SupportActionBar actionBar;
  ActionBarMenuManager actionBarMenuManager;
  WatchMenuState watchMenuState;
  /**
   * True between onResume and onPause; a remote disconnect resumes local playback only while this
   * is set.
   */
  private boolean resumed;
  /**
   * Built by startPlayback; saveState stores its index so a restart begins at the same playlist
   * entry.
   */
  private IndexedVideoIterator videoIterator;

  /**
   * Non-null means the next startPlayback restores the Director instead of starting it, after
   * which the field is cleared; onStop saves only while it is null, so a state captured by
   * onSaveInstanceState is not replaced.
   */
  private Director.DirectorState savedDirectorState;
  /**
   * -1 means no saved index; any other value overrides the start position from the intent.
   */
  private int savedPlaylistStartPosition;
  /**
   * Reused toast for the skipped-videos message; its text is set just before each show.
   */
  private Toast toast;

  private FullscreenController fullscreenController;
  private AudioManager audioManager;

  private LiveBadgeOverlay liveBadgeOverlay;

  String searchQuery;

  // View Padding
  private int actionBarInset;
  /**
   * Padding chosen through setPadding; applyPadding adds actionBarInset to the top, e.g.
   * paddingTop 8 with a 48 px action bar gives 56.
   */
  private int paddingTop;
  private int paddingRight;
  private int paddingBottom;
  private int paddingLeft;

  /**
   * displayTitle is what the action bar shows in fullscreen; it becomes the advertisement string
   * during ads and falls back to title when the ad ends.
   */
  private String title = "";
  private String displayTitle = "";

  // Controls and Options
  private boolean controlsLocked;
  /**
   * When false, every menu item goes to the superclass, so video actions do nothing until a loaded
   * video allows them.
   */
  private boolean showMenuActions;
  /**
   * controlsLocked, suspended and hidden are the conditions maybeHideSystemUi checks before hiding
   * the system UI.
   */
  private boolean suspended;
  private boolean fullscreen;
  /**
   * Read from the intent in onCreate; keeps the player fullscreen in sensor landscape, ignores
   * fullscreen toggles and makes Back finish the activity.
   */
  private boolean forceFullscreen;
  private boolean hidden;
  private boolean finishOnEnded;
  /**
   * Whether the current video is live; decides the live badge on onShown and playLive on remote
   * disconnect.
   */
  private boolean live;

  /**
   * The overlay the Director uses; PlayerController gets its own two overlays.
   */
  DefaultControllerOverlay controllerOverlay;
  private AdOverlay adOverlay;

  /**
   * Missing extra counts as false.
   */
  private boolean isAuthenticateRequested() {
    return getIntent().getBooleanExtra(PARAM_AUTHENTICATE, false);
  }

  /**
   * Chooses the tablet or phone WatchActivity per DeviceUtils.isTablet, so every intent builder
   * below opens the layout matching the device.
   */
  private static Class watchActivityClass(Activity from) {
    return DeviceUtils.isTablet(from) ? WatchActivity.class
        : tomates.yt.flasback4.app.honeycomb.phone.WatchActivity.class;
  }

  /**
   * The feature is stored as its ordinal; startPlayback maps it back and uses NO_FEATURE when the
   * ordinal is out of range.
   */
  public static Intent videoIntent(Activity from, String videoId, VideoStats2Client.Feature feature) {
    return new Intent(from, watchActivityClass(from))
        .putExtra("video_id", Preconditions.checkNotNull(videoId))
        .putExtra(EXTRA_FEATURE, feature.ordinal());
  }

  /**
   * With authenticate true, requestAuthorization forces sign-in and any failure finishes the
   * activity instead of playing anonymously.
   */
  public static Intent authenticatedVideoIntent(Activity from, String videoId, boolean authenticate,
      VideoStats2Client.Feature feature) {
    return videoIntent(from, videoId, feature).putExtra(PARAM_AUTHENTICATE, authenticate);
  }

  /**
   * The unfavorite URI is handed to the dialog factory with each loaded video in updateVideo and
   * onAdEnded.
   */
  public static Intent unfavoriteIntent(Activity from, String videoId, Uri unfavoriteUri,
      VideoStats2Client.Feature feature) {
    return new Intent(from, watchActivityClass(from))
        .putExtra("video_id", Preconditions.checkNotNull(videoId))
        .putExtra(EXTRA_UNFAVORITE_URI, Preconditions.checkNotNull(unfavoriteUri))
        .putExtra(EXTRA_FEATURE, feature.ordinal());
  }

  /**
   * An artist id makes loadFromIntent request the artist's tracks instead of a single video.
   */
  public static Intent artistIntent(Activity from, String artistId,
      VideoStats2Client.Feature feature) {
    return new Intent(from, watchActivityClass(from))
        .putExtra("artist_id", Preconditions.checkNotNull(artistId))
        .putExtra(EXTRA_FEATURE, feature.ordinal());
  }

  /**
   * The position is where the paged playlist iterator starts, unless a saved index from an earlier
   * instance overrides it.
   */
  public static Intent playlistIntent(Activity from, Uri playlistUri, int position,
      boolean authenticate, VideoStats2Client.Feature feature) {
    return new Intent(from, watchActivityClass(from))
        .putExtra(EXTRA_PLAYLIST_URI, Preconditions.checkNotNull(playlistUri))
        .putExtra(EXTRA_PLAYLIST_START_POSITION, position)
        .putExtra(PARAM_AUTHENTICATE, authenticate)
        .putExtra(EXTRA_FEATURE, feature.ordinal());
  }

  @Override
  protected final void initApplication(YouTubeApplication application) {
    // userAuthorizer is set here, not in onCreate; onCreate and onStart use it, so this must have
    // run before them.
    super.initApplication(application);

    userAuthorizer = application.getUserAuthorizer();
  }

  // Activity callbacks
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Order matters: fields read by setFullscreen and onConfigurationChanged, such as director,
    // playerController, actionBar, fullscreenController and the status views, must all exist
    // before the final calls at the end of this method.
    preCreate();
    super.onCreate(savedInstanceState);

    final Intent intent = getIntent();
    forceFullscreen = intent.getBooleanExtra(EXTRA_FORCE_FULLSCREEN, false);
    setContentView(getLayoutId());
    // Pads the content below the action bar at first; setFullscreen recomputes the inset once the
    // fullscreen state is known.
    updateActionBarInset(true);

    application = (YouTubeApplication) getApplication();
    appSettings = application.getAppSettings();
    analytics = application.getAnalytics();
    preferences = application.getPreferences();
    errorNotifier = application.getErrorNotifier();
    networkChecker = application.getNetworkChecker();

    // Get the Player View and create the Player Session
    playerView = (PlayerView) findViewById(R.id.watch_player);
    // The session renders onto the player view's own surface, so the view must come from the
    // layout first.
    playerSession = new PlayerSession(this, playerView.getVideoSurface(), new PlayerEnvironment(
        application, application.getAppSettings(), networkChecker));
    playerSession.setSettings(appSettings.getPlayerSettings());

    hdmiReceiver = new HdmiReceiver(this, this);
    dockReceiver = new DockReceiver(this, this);

    actionBar = getCompatActionBar();

    gDataClient = application.getGDataClient();
    ClientProvider clientProvider = application.getClientProvider();
    videoStatsClient = application.getVideoStatsClient();
    TrackStatsClient trackStatsClient = application.getTrackStatsClient();
    TvStatsClient tvStatsClient = application.getTvStatsClient();
    final VideoClient videoClient = application.getVideoClient();
    artistClient = application.getArtistClient();
    plusOneAccount = application.getPlusOneAccount();

    String plusOneTag = PlusOneFragment.class.getName();
    plusOneFragment = (PlusOneFragment) getSupportFragmentManager().findFragmentByTag(plusOneTag);
    // A recreated activity finds the earlier fragment by its class-name tag; adding only when
    // absent prevents a second fragment.
    if (plusOneFragment == null) {
      plusOneFragment = new PlusOneFragment();
      getSupportFragmentManager().beginTransaction().add(plusOneFragment, plusOneTag).commit();
    }

    actionBarMenuManager = getActionBarMenuManager();

    remoteStateHolder = application.getRemoteStateHolder();

    // The badge is hidden and shown by onVideoLoaded, onShown and onHidden, and only shown for
    // live videos.
    liveBadgeOverlay = new LiveBadgeOverlay(this);
    playerView.addView(liveBadgeOverlay);

    // Setup Director and overlays
    DefaultAdultContentHelper adultContentHelper =
        new DefaultAdultContentHelper(this, preferences, userAuthorizer, gDataClient);
    controllerOverlay = new DefaultControllerOverlay(this);
    controllerOverlay.setShowFullscreenInPortrait(getResources()
        .getBoolean(R.bool.show_fullscreen_button_in_portrait));

    // The ad overlay shares the controller overlay's time bar.
    adOverlay = new DefaultAdOverlay(this, analytics, controllerOverlay.getTimeBar(), true);

    DefaultBrandingOverlay brandingOverlay = new DefaultBrandingOverlay(this);
    DefaultLiveOverlay liveOverlay = new DefaultLiveOverlay(this);
    DefaultSubtitlesOverlay subtitlesOverlay = new DefaultSubtitlesOverlay(this);

    playerView.addOverlays(brandingOverlay, subtitlesOverlay, controllerOverlay, adOverlay, liveOverlay);
    director = Director.create(
        playerView, playerSession, this, preferences, gDataClient, clientProvider, tvStatsClient,
        videoStatsClient, videoClient, adultContentHelper, analytics, application.getPlaybackMonitor(),
        this, controllerOverlay, brandingOverlay, adOverlay, liveOverlay,
        subtitlesOverlay, errorNotifier, networkChecker,
        application.getAdsClient(), application.getLiveClient(), trackStatsClient);

    // The controller gets two overlays: createControllerOverlay, which subclasses may override,
    // and an inline one that shows its buttons.
    playerController = PlayerController.create(
        playerSession, this, clientProvider, videoClient, analytics,
        createControllerOverlay(), createInlineControllerOverlay(true), playerView, this, this);

    fullscreenController = FullscreenControllerFactory.create(this, playerView, this);

    statusContainer = (ViewGroup) findViewById(R.id.watch_status_container);
    loadingIcon = (ProgressBar) findViewById(R.id.watch_loading_icon);
    errorIcon = (ImageView) findViewById(R.id.watch_error_icon);
    errorMessage = (TextView) findViewById(R.id.watch_error_message);
    retryButton = (Button) findViewById(R.id.watch_retry_button);
    // The retry button is the only view wired to onClick.
    retryButton.setOnClickListener(this);

    // Setup Cast stuff
    ssdpClient = application.getSsdpClient();

    dialogFactory = new WatchDialogFactory(this, gDataClient, userAuthorizer,
        application.getPlaylistClient(), application.getAppSettings(), analytics, this, errorNotifier);

    ActionBarMenuHelper actionBarMenuHelper = getActionBarMenuHelper();
    watchMenuState = new WatchMenuState(this, actionBarMenuHelper);

    // Life cycle helpers
    lifecycleHelper = new LifecycleHelper(this);
    connectivityLifecycleHelper = new ConnectivityLifecycleHelper(this);
    // NFC push is set up only on API 14 and later.
    if (Util.SDK_INT >= 14) {
      HUtil.setupNfcPush(this, director);
    }
    deviceOrientationHelper = new DeviceOrientationHelper(this, this);
    audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

    actionBar.setMenuVisibilityListener(this);
    getActionBarMenuHelper().setListener(this);
    actionBarMenuHelper.setSearchMode(ActionBarMenuHelper.SearchMode.DISABLED);

    mediaRouteManager = application.getMediaRouteManager();

    /* restore state if necessary */
    savedDirectorState =
        savedInstanceState == null ? null : (Director.DirectorState)
            savedInstanceState.getParcelable(STATE_DIRECTOR);
    savedPlaylistStartPosition =
        savedInstanceState == null ? -1 : savedInstanceState.getInt(
            EXTRA_PLAYLIST_START_POSITION);

    keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

    // Subclass views are set up after every field here is ready and before the configuration is
    // applied.
    setupViews();

    // Applies the initial orientation: on small layouts landscape means fullscreen; this needs the
    // Director, action bar and status views already built.
    onConfigurationChanged(getResources().getConfiguration());
    toast = Util.makeToast(this, "", Toast.LENGTH_LONG);
    // The loading spinner stays up until onVideoReady or an error replaces it.
    showLoading();
  }

  /**
   * Inline overlays never auto-hide, are not hidden by taps and show no fullscreen button in
   * portrait; showButtons only controls the buttons when not fullscreen.
   */
  protected final DefaultControllerOverlay createInlineControllerOverlay(boolean showButtons) {
    DefaultControllerOverlay overlay = new DefaultControllerOverlay(this);
    overlay.setAutoHide(false);
    overlay.setShowFullscreenInPortrait(false);
    overlay.setShowButtonsWhenNotFullscreen(showButtons);
    overlay.setHideOnTap(false);

    return overlay;
  }

  /**
   * Default is the inline overlay without buttons; subclasses may return a different overlay.
   */
  protected DefaultControllerOverlay createControllerOverlay() {
    return createInlineControllerOverlay(false);
  }

  @Override
  public void onStart() {
    super.onStart();

    // The activity takes over playback from the background service.
    BackgroundPlaybackService.stop(this, director);

    final Intent intent = getIntent();

    // Forced fullscreen turns off automatic fullscreen and pins sensor landscape before the shared
    // setFullscreen call.
    if (forceFullscreen) {
      fullscreen = true;
      director.setAutoFullscreen(false);
      director.setFullscreen(true);
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
    // Reapplies the stored flag, false on a first start, so the UI matches after a restart.
    setFullscreen(fullscreen);
    finishOnEnded = intent.getBooleanExtra(EXTRA_FINISH_ON_ENDED, false);

    hdmiReceiver.register();
    dockReceiver.register();

    application.setPlaybackContext(2);

    // Focus is requested with no listener and abandoned in onStop unless the background service is
    // still playing.
    audioManager.requestAudioFocus(null, AudioManager.USE_DEFAULT_STREAM_TYPE,
        AudioManager.AUDIOFOCUS_GAIN);
    lifecycleHelper.register();
    connectivityLifecycleHelper.register();

    mediaRouteManager.addListener(this);

    // Connects +1 early for a signed-in account; onAuthenticated connects again with the returned
    // account.
    if (userAuthorizer.isSignedIn()) {
      plusOneFragment.connect(plusOneAccount, userAuthorizer.getAccount());
    }
    // Called last, so loading begins only after receivers and listeners are registered.
    requestAuthorization();
  }

  /**
   * Whatever the path, the result arrives through onAuthenticated, onNotAuthenticated or
   * onAuthError.
   */
  private void requestAuthorization() {
    // With the authenticate flag, sign-in is forced; otherwise whatever auth exists is fetched.
    if (isAuthenticateRequested()) {
      userAuthorizer.authenticate(this, this);
    } else {
      userAuthorizer.getAuth(this);
    }
  }

  private void loadFromIntent(Intent intent, UserAuth auth) {
    // When BackgroundPlaybackService.consumeKeptAlive returns true, nothing new is loaded and any
    // saved Director state is discarded.
    if (BackgroundPlaybackService.consumeKeptAlive(director)) {
      savedDirectorState = null;
    } else if (MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH.equals(intent.getAction())) {
      searchQuery = intent.getStringExtra(SEARCH_QUERY);
      if (TextUtils.isEmpty(searchQuery)) {
        L.logMessage("empty search query");
        errorNotifier.notifyError(R.string.error_generic);
        finish();
      } else {
        gDataClient.getSearchRequester().request(
            gDataClient.getRequestFactory().searchVideos(searchQuery,
                GDataRequestFactory.TimeFilter.ALL_TIME),
            ActivityCallback.create(this, new SearchRequestListener(this, auth)));
      }
    } else {
      String artistId = intent.getStringExtra("artist_id");
      // A present but empty artist id is an error; an absent one falls through to the video,
      // playlist and queue routes.
      if (artistId != null) {
        if (TextUtils.isEmpty(artistId)) {
          L.logMessage("empty artistId");
          errorNotifier.notifyError(R.string.error_generic);
          finish();
        } else {
          artistClient.requestArtistTracks(artistId,
              ActivityCallback.create(this, new ArtistRequestListener(this, auth)));
        }
      } else {
        // Gathers every possible source; startPlayback picks one by precedence, and a single video
        // id is wrapped in a one-element list.
        final Uri queue = intent.getData();
        final String videoId = intent.getStringExtra("video_id");
        final Uri playlistUri = (Uri) intent.getParcelableExtra(EXTRA_PLAYLIST_URI);
        final int startPosition = intent.getIntExtra(EXTRA_PLAYLIST_START_POSITION, 0);

        List<String> videoIds = null;
        if (!TextUtils.isEmpty(videoId)) {
          videoIds = new LinkedList<String>();
          videoIds.add(videoId);
        }
        startPlayback(auth, queue, videoIds, playlistUri, startPosition);
      }
    }
  }

  void startPlayback(UserAuth auth, Uri queue, List<String> videoIds, Uri playlistUri, int startPosition) {
    final Intent intent = getIntent();
    // Sources are tried in order: explicit ids, then playlist URI, then queue URI; with none of
    // them the activity reports an error and finishes.
    application.onWatchStarted();
    Map<String, String> extraParams = null;
    int index = 0;
    // A saved index from an earlier instance wins over the intent's start position.
    if (savedPlaylistStartPosition != -1) {
      startPosition = savedPlaylistStartPosition;
    }
    if (videoIds != null && !videoIds.isEmpty()) {
      videoIterator = createIterator(videoIds, startPosition, auth);

    } else if (playlistUri != null) {
      // Without auth the plain playlist requester and request are used; with auth the
      // authenticated ones.
      videoIterator = new PagedVideoIterator(
          auth == null ? gDataClient.getPlaylistRequester()
              : gDataClient.getAuthPlaylistRequester(),
          auth == null ? gDataClient.getRequestFactory()
              .playlistRequest(playlistUri) : gDataClient.getRequestFactory()
              .authenticatedPlaylistRequest(playlistUri, auth), startPosition);
    } else if (queue != null) {
      try {
        // The queue URI supplies the video ids, the start index and extra parameters passed to
        // director.start.
        IntentUriParser parser = IntentUriParser.parse(queue);
        videoIterator = createIterator(parser.videoIds, startPosition, auth);
        index = parser.index;
        extraParams = parser.params;

        // A TV uid extra, read only on the queue route, starts an SSDP connection handled by
        // SsdpResultListener.
        String tvUuid = intent.getStringExtra(EXTRA_YOUTUBE_TV_UID);
        if (tvUuid != null) {
          SsdpId id = new SsdpId(tvUuid);
          ssdpClient.connect(id, new SsdpResultListener(this));
        }
      } catch (ParseException e) {
        L.logMessage("invalid intercepted Uri: " + queue);
        errorNotifier.notifyError(R.string.error_generic);
        finish();
        return;
      }
    } else {
      L.logMessage("invalid intent format");
      errorNotifier.notifyError(R.string.error_generic);
      finish();
      return;
    }

    // Restoring skips feature handling and ignores index and extraParams.
    if (savedDirectorState != null) {
      director.restore(videoIterator, savedDirectorState);
      savedDirectorState = null;
    } else {
      Bundle extras = intent.getExtras();
      VideoStats2Client.Feature feature;
      // Example: a stored ordinal of -1 or one beyond the enum becomes NO_FEATURE; an intent with
      // no feature extra, such as an external link, gets EXTERNAL_URL.
      if (extras != null && extras.containsKey(EXTRA_FEATURE)) {
        int ordinal = intent.getIntExtra(EXTRA_FEATURE,
            VideoStats2Client.Feature.NO_FEATURE.ordinal());
        // Fall back to NO_FEATURE for out-of-range ordinals
        if (ordinal < 0 || ordinal >= VideoStats2Client.Feature.values().length) {
          ordinal = VideoStats2Client.Feature.NO_FEATURE.ordinal();
        }
        feature = VideoStats2Client.Feature.values()[ordinal];
      } else {
        feature = VideoStats2Client.Feature.EXTERNAL_URL;
      }
      // index and extraParams stay 0 and null except on the queue route.
      director.start(videoIterator, feature, false, index, extraParams);
    }
  }

  private IndexedVideoIterator createIterator(List<String> videoIds, int startPosition, UserAuth auth) {
    // A single id uses the single-video iterator, which takes no start position. Several ids start
    // at startPosition, or at the last one when a finished list saved the position past its end.
    // The list must not be empty.
    if (videoIds.size() == 1) {
      String videoId = videoIds.get(0);
      return IteratorFactory.ofVideoId(gDataClient, videoId, auth);
    } else {
      // Example: three ids with a saved position of 5 start at index 2.
      return IteratorFactory.ofVideoIds(gDataClient, videoIds, auth,
          Math.min(startPosition, videoIds.size() - 1));
    }
  }

  @Override
  public final void onAuthenticated(UserAuth auth) {
    // +1 uses the account from the returned auth before playback loads.
    plusOneFragment.connect(plusOneAccount, auth.account);
    loadFromIntent(getIntent(), auth);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // Only the first video id of the new URI is compared; a different video opens a fresh watch
    // intent tagged REMOTE_QUEUE, the same video leaves playback alone, and an unparsable URI
    // finishes the activity.
    super.onNewIntent(intent);
    final IntentUriParser uriParser;
    try {
      uriParser = IntentUriParser.parse(intent.getData());
    } catch (ParseException e) {
      L.logException("invalid intercepted URI", e);
      finish();
      return;
    }

    if (playerController.getVideoId() == null
        || !playerController.getVideoId().equals(uriParser.videoIds.get(0))) {
      startActivity(BaseWatchActivity.videoIntent(
          this, uriParser.videoIds.get(0),
          VideoStats2Client.Feature.REMOTE_QUEUE));
    }
  }

  @Override
  public final void onNotAuthenticated() {
    // Required sign-in that did not happen ends the screen; otherwise playback loads with null
    // auth, meaning anonymous requests.
    if (isAuthenticateRequested()) {
      finish();
    } else {
      loadFromIntent(getIntent(), null);
    }
  }

  @Override
  public final void onAuthError(String accountName, Exception e) {
    // Same rule as onNotAuthenticated, with the exception logged first.
    if (isAuthenticateRequested()) {
      L.logException("error authenticating for playlist request", e);
      finish();
    } else {
      loadFromIntent(getIntent(), null);
    }
  }

  @Override
  public final boolean onCreateCompatMenu(CompatMenu menu) {
    super.onCreateCompatMenu(menu);
    // watchMenuState receives the inflated menu and handles item state in onPrepareCompatMenu.
    getCompatMenuInflater().inflate(R.menu.watch_menu, menu);
    watchMenuState.onCreateMenu(menu);
    return true;
  }

  @Override
  public final boolean onPrepareCompatMenu(CompatMenu menu) {
    super.onPrepareCompatMenu(menu);
    watchMenuState.onPrepareMenu();
    return true;
  }

  @Override
  public final boolean onCompatMenuItemSelected(CompatMenuItem item) {
    // Until a loaded video allows actions, every item, even the video actions, falls through to
    // the superclass.
    if (!showMenuActions) {
      return super.onCompatMenuItemSelected(item);
    }
    switch (item.getItemId()) {
      // Learn More and Go To Advertiser share a case and split on the id, each logging its own
      // analytics event before the Director call.
      case R.id.menu_learn_more:
      case R.id.menu_goto_advert:
        if (item.getItemId() == R.id.menu_learn_more) {
          analytics.trackEvent("LearnMore", "Menu");
          director.openLearnMore();
        } else {
          analytics.trackEvent("GotoAd", "Menu");
          director.gotoAdvertiser();
        }
        return true;
      // Overflow variants map to the same action as their main items.
      case R.id.menu_add_to:
      case R.id.menu_add_to_overflow:
        dialogFactory.showAddTo();
        return true;
      case R.id.menu_share:
      case R.id.menu_share_overflow:
        dialogFactory.share();
        return true;
      case R.id.menu_like:
        dialogFactory.like();
        return true;
      case R.id.menu_dislike:
        dialogFactory.dislike();
        return true;
      case R.id.menu_copy_url:
        dialogFactory.copyUrl();
        return true;
      case R.id.menu_flag:
        dialogFactory.flag();
        return true;
    }
    return super.onCompatMenuItemSelected(item);
  }

  @Override
  public void onVideoLoading() {
    // Clears the video from the dialog factory, which also turns menu actions off, then shows the
    // spinner.
    updateVideo(null, null);
    showLoading();
  }

  private void updateVideo(Video video, Uri unfavoriteUri) {
    dialogFactory.setVideo(video, unfavoriteUri);
    // Actions are enabled only for a non-null video that WatchDialogFactory.canShowActions
    // accepts.
    showMenuActions = video != null && WatchDialogFactory.canShowActions(video);
  }

  @Override
  public void onVideoLoaded(Video video) {
    // The action bar title changes here only in fullscreen; setFullscreen applies displayTitle
    // when fullscreen starts.
    title = video.title;
    displayTitle = title;
    if (fullscreen) {
      setActionBarTitle(displayTitle);
    }
    updateVideo(video, (Uri) getIntent().getParcelableExtra(EXTRA_UNFAVORITE_URI));

    playerController.setVideo(video);

    if (getNowPlayingTracker() != null) {
      getNowPlayingTracker().setVideoId(video.id);
    }

    // The badge is hidden on every load; onShown shows it again only if this video is live.
    liveBadgeOverlay.hide();
    live = video.isLive();

    // VideoLoadedAction runs with whatever auth the authorizer delivers.
    userAuthorizer.getAuth(new VideoLoadedAction(video, this, gDataClient, errorNotifier));

    final StyleablePlusOneButtonWithPopup plusOneButton = getPlusOneButton();
    // The +1 button is shown only when signed in, online and +1 is enabled for the account;
    // otherwise it is removed from the layout.
    if (userAuthorizer.isSignedIn() && networkChecker.isConnected() &&
        plusOneAccount.isEnabledFor(userAuthorizer.getAccount())) {
      plusOneButton.initialize(
          plusOneFragment.getPlusClient(), Util.getWatchUrl(video));
      plusOneButton.setVisibility(View.VISIBLE);
    } else {
      plusOneButton.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onDirectorError(DirectorException exception) {
    switch (exception.reason) {
      case BAD_STATE:
      case NO_STREAMS:
        // Unplayable videos are skipped only during local playback with a next video: a toast
        // explains, and the retry is posted so it runs after this callback returns; otherwise
        // nothing is shown.
        if (localPlayback && director.hasNext()) {
          toast.setText(R.string.playlist_skipped_unavailable_videos);
          toast.show();
          playerView.post(new PlaybackRetryAction(this));
        }
        break;
      // Request failures show the message both in the status area and on the controller.
      case REQUEST_FAILED:
        showError(exception.getMessage());
        playerController.showError(exception.getMessage());
        break;
      default:
        break;
    }
  }

  @Override
  public void onClick(View view) {
    // A retryable Director retries; otherwise the whole load restarts through authorization, which
    // calls loadFromIntent again.
    if (director.canRetry()) {
      director.retry(true);
    } else {
      showLoading();
      requestAuthorization();
    }
  }

  @Override
  public void onBackPressed() {
    // The background service may consume Back; forced fullscreen then finishes directly instead of
    // the default handling.
    if (BackgroundPlaybackService.onBackPressed(this, director)) {
      return;
    }

    if (forceFullscreen) {
      finish();
    } else {
      super.onBackPressed();
    }
  }

  // Activity
  @Override
  protected void onResume() {
    // Stops the background service again and syncs with the media route manager, attaching the
    // remote control if one exists and detaching otherwise; localPlayback follows.
    super.onResume();

    /* stop background service */
    BackgroundPlaybackService.stop(this, director);

    RemoteControl remoteControl = mediaRouteManager.getRemoteControl();
    if (remoteControl != null) {
      playerController.attachRemote(remoteControl);
      watchMenuState.setRemoteConnected(true);
      localPlayback = false;
    } else {
      playerController.detachRemote();
      watchMenuState.setRemoteConnected(false);
      localPlayback = true;
    }

    playerController.onResume();
    deviceOrientationHelper.enable();
    resumed = true;
  }

  @Override
  protected void onPause() {
    // Unless the background service takes over on pause, playback is paused and the player
    // released.
    if (!BackgroundPlaybackService.onActivityPause(this, director)) {
      director.pausePlayback();
      director.releasePlayer();
    }
    playerController.onPause();
    resumed = false;

    deviceOrientationHelper.disable();
    super.onPause();
  }


  @Override
  protected void onStop() {
    // Audio focus is kept while the background service plays.
    if (!BackgroundPlaybackService.isActive()) {
      audioManager.abandonAudioFocus(null);
    }
    lifecycleHelper.unregister();
    connectivityLifecycleHelper.unregister();
    hdmiReceiver.unregister();
    dockReceiver.unregister();
    // Leaves low-profile mode so other screens get the normal system UI.
    fullscreenController.setLowProfile(false);

    mediaRouteManager.removeListener(this);

    watchMenuState.release();

    // State captured earlier by onSaveInstanceState is kept.
    if (savedDirectorState == null) {
      saveState();
    }
    super.onStop();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Fresh state is saved before both values go into the bundle that onCreate reads.
    saveState();
    outState.putParcelable(STATE_DIRECTOR, savedDirectorState);
    outState.putInt(EXTRA_PLAYLIST_START_POSITION, savedPlaylistStartPosition);
    super.onSaveInstanceState(outState);
  }

  private void saveState() {
    // Pausing is skipped while the background service plays, so playback continues while the state
    // is captured.
    if (!BackgroundPlaybackService.isActive()) {
      director.pausePlayback();
    }

    savedDirectorState = director.getState();
    // With no iterator yet, -1 tells the next startPlayback to use the intent's position.
    savedPlaylistStartPosition = videoIterator != null ? videoIterator.getIndex() : -1;
  }

  @Override
  protected void onDestroy() {
    // If the background service is active and the activity is not finishing, the Director is not
    // destroyed; finishing stops the service and destroys it. Without the service the Director is
    // always destroyed.
    BackgroundPlaybackService.forget(director);
    if (BackgroundPlaybackService.isActive()) {
      if (isFinishing()) {
        BackgroundPlaybackService.stop(this, director);
        director.destroy(isFinishing());
      }
    } else {
      director.destroy(isFinishing());
    }

    deviceOrientationHelper.disable();
    fullscreenController.release();

    super.onDestroy();
  }

  // UI State Changes

  protected final void setFullscreen(boolean fullscreen) {
    // Updates the Director and video info first; in fullscreen the action bar inset is removed,
    // and out of fullscreen it is restored.
    this.fullscreen = fullscreen;
    director.setFullscreen(fullscreen);
    setVideoInfoVisible(!fullscreen);

    updateActionBarInset(!fullscreen);

    ViewGroup.MarginLayoutParams layoutParams = getPlayerLayoutParams();
    fullscreenController.setFullscreen(fullscreen);

    // Fullscreen: translucent bar with the display title, system UI hidden if allowed, player
    // sized to MATCH_PARENT with zero margins, padding zeroed.
    if (fullscreen) {
      setActionBarTitle(displayTitle);
      actionBar.setBackgroundDrawable(
          new ColorDrawable(getResources().getColor(R.color.darker_transparent)));
      maybeHideSystemUi();

      // Resize the player to fill the screen and clear its margins.
      layoutParams.width = ViewGroup.MarginLayoutParams.MATCH_PARENT;
      layoutParams.height = ViewGroup.MarginLayoutParams.MATCH_PARENT;
      layoutParams.leftMargin = 0;
      layoutParams.topMargin = 0;
      layoutParams.rightMargin = 0;
      layoutParams.bottomMargin = 0;

      // Setup Views to fullscreen padding
      setPadding(0, 0, 0, 0);
    } else {
      // Leaving fullscreen restores the system UI, window flags and striped action bar.
      fullscreenController.setLowProfile(false);
      getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      resetActionBar();
      actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_stripes_dark_drawable));
      final boolean isLandscape = getResources().getConfiguration().orientation ==
          Configuration.ORIENTATION_LANDSCAPE;

      // A small layout still in landscape is switched to portrait, sensor portrait on API 9 and
      // later, instead of being laid out now; other cases lay out for the current orientation.
      if (!isLargeLayout() && isLandscape) {
        if (Util.SDK_INT >= 9) {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); }
      } else { layoutForOrientation(isLandscape); }
    }
    watchMenuState.setFullscreen(fullscreen);

    // Closes any options menu left open across the switch.
    closeOptionsMenu();
  }

  /**
   * Called only while not fullscreen, with true for landscape.
   */
  protected abstract void layoutForOrientation(boolean isLandscape);

  /**
   * Called with false while loading, on errors and in fullscreen, and with true when the video is
   * ready or fullscreen ends.
   */
  protected abstract void setVideoInfoVisible(boolean visible);

  /**
   * Assumes the player view's layout params are MarginLayoutParams; subclasses may return others.
   */
  protected ViewGroup.MarginLayoutParams getPlayerLayoutParams() {
    return (ViewGroup.MarginLayoutParams) playerView.getLayoutParams();
  }

  // Event Handlers
  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    // Small layouts follow rotation: turning a phone to landscape sets fullscreen, back to
    // portrait clears it and lays out for portrait. Large layouts keep the fullscreen flag and
    // only relayout when not fullscreen.
    super.onConfigurationChanged(newConfig);
    playerController.onConfigurationChanged(newConfig);

    final boolean isLandscape =
        newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

    if (!isLargeLayout()) {
      setFullscreen(isLandscape);
    }
    if (!fullscreen) { layoutForOrientation(isLandscape); }
  }

  @Override
  public final void onShown() {
    // Showing controls brings back the system UI in fullscreen and the badge for live videos.
    hidden = false;
    if (live) { liveBadgeOverlay.show(); }
    if (fullscreen) { fullscreenController.setLowProfile(false); }
  }

  @Override
  public final void onHidden() {
    hidden = true;
    // Hiding controls hides the badge and tries to hide the system UI.
    liveBadgeOverlay.hide();
    maybeHideSystemUi();
  }

  private void maybeHideSystemUi() {
    // Hides only when every condition allows it: fullscreen, controls hidden, not locked, not
    // suspended, no remote playback and no ad; each flag setter calls this after changing its
    // flag.
    if (!fullscreen || !hidden || controlsLocked ||
        suspended || playerController.isRemotePlaying() ||
        director.isAdShowing()) {
      return;
    }
    fullscreenController.setLowProfile(true);
    getSystemUiHelper().hide();
  }

  @Override
  public final void onFullscreenChanged(boolean fullscreen) {
    // Forced fullscreen ignores toggles; the orientation helper is re-enabled in both cases, since
    // rotation lock or HDMI may have turned it off.
    if (!this.forceFullscreen) {
      setFullscreen(fullscreen);
    }
    deviceOrientationHelper.enable();
  }

  @Override
  public void onBranding(Branding branding) {
  }

  /**
   * Playback state callbacks are final and do nothing in this class.
   */
  @Override
  public final void onBuffering() {
  }

  @Override
  public final void onPlaying() {
  }

  @Override
  public final void onPaused() {
  }

  @Override
  public final void onEnded() {
  }

  @Override
  public final void onReleased() {
  }

  @Override
  public final void onAdStarted(VastAd vastAd) {
    watchMenuState.onAdStarted(vastAd);
    // During an ad the title reads as advertisement and the system UI stays visible.
    displayTitle = getResources().getString(R.string.advertisement);
    if (fullscreen) {
      setActionBarTitle(displayTitle);
    }
    fullscreenController.setLowProfile(false);
  }

  @Override
  public final void onAdEnded(Video video) {
    // Restores the video's menu actions, unfavorite URI and title once the ad ends.
    watchMenuState.onAdEnded(video);
    updateVideo(video, (Uri) getIntent().getParcelableExtra(EXTRA_UNFAVORITE_URI));
    displayTitle = title;
    if (fullscreen) {
      setActionBarTitle(displayTitle);
    }
  }

  @Override
  public final void onStopped(Director.StopReason reason) {
    // End of playlist leaves fullscreen unless forced; an autoplay denial shows a toast first.
    if (reason == Director.StopReason.ITERATOR_FINISHED) {
      if (!forceFullscreen) {
        setFullscreen(false);
      }
    } else if (reason == Director.StopReason.AUTOPLAY_DENIED) {
      Util.showToast(this, R.string.autoplay_restriction, Toast.LENGTH_LONG);
    }
    // Any reason other than ITERATOR_FINISHED finishes; e.g. ITERATOR_FINISHED with finishOnEnded
    // false keeps the screen open.
    if (reason != Director.StopReason.ITERATOR_FINISHED || finishOnEnded) {
      finish();
    }
  }

  @Override
  protected final Dialog createDialog(int id) {
    Dialog dialog;
    // The five watch dialog ids come from the dialog factory; any other id goes to the superclass.
    switch (id) {
      case WatchDialogFactory.DIALOG_ADD_TO:
      case WatchDialogFactory.DIALOG_NEW_PLAYLIST:
      case WatchDialogFactory.DIALOG_FLAG:
      case WatchDialogFactory.DIALOG_PICK_PLAYLIST:
      case WatchDialogFactory.DIALOG_REMOVE_FAVORITE:
        dialog = dialogFactory.createDialog(id);
        break;
      default:
        dialog = super.createDialog(id);
    }
    return dialog;
  }

  private void updateActionBarInset(boolean showActionBar) {
    // Height comes from the theme's actionBarSize on API 11 and later, else from the support
    // action bar style; a hidden bar gives 0. Padding is applied immediately.
    int actionBarHeight = 0;
    if (showActionBar) {
      if (Util.SDK_INT >= 11) {
        TypedArray styledAttributes =
            getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        actionBarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
      } else {
        TypedArray styledAttributes =
            obtainStyledAttributes(R.style.SupportActionBar, Styleables.SUPPORT_ACTION_BAR);
        actionBarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
      }
    }
    actionBarInset = actionBarHeight;
    applyPadding();
  }

  protected final void setPadding(int paddingLeft, int paddingTop, int paddingRight,
      int paddingBottom) {
    // Stored so later inset changes reapply the same padding.
    this.paddingLeft = paddingLeft;
    this.paddingTop = paddingTop;
    this.paddingRight = paddingRight;
    this.paddingBottom = paddingBottom;
    applyPadding();
  }

  private void applyPadding() {
    // Only the top edge gets the action bar inset.
    findViewById(R.id.watch).setPadding(paddingLeft, paddingTop + actionBarInset, paddingRight,
        paddingBottom);
  }

  @Override
  public final void onLockChanged(boolean locked) {
    controlsLocked = locked;
    maybeHideSystemUi();
  }

  @Override
  public final void onSuspended() {
    // No hide attempt here, since suspension blocks hiding anyway; onUnsuspended retries.
    suspended = true;
    watchMenuState.onSuspended();
  }

  @Override
  public final void onUnsuspended() {
    suspended = false;
    watchMenuState.onUnsuspended();
    maybeHideSystemUi();
  }

  @Override
  public final void onHdmiChanged() {
    updateOrientationLock();
  }

  @Override
  public final void onDockChanged() {
    updateOrientationLock();
    if (actionBar.isShowing()) {
      actionBar.hide();
      actionBar.show();
    }
  }

  private void updateOrientationLock() {
    // Automatic fullscreen runs only on large layouts that are not forced fullscreen.
    director.setAutoFullscreen(isLargeLayout() && !forceFullscreen);

    // While docked, the player stays locked in fullscreen.
    controllerOverlay.setLockedInFullscreen(!isLargeLayout() &&
        dockReceiver.getDockState() != Intent.EXTRA_DOCK_STATE_UNDOCKED);

    // With HDMI or a dock the orientation is left free and the helper is off; otherwise forced
    // fullscreen pins sensor landscape, and in other cases the orientation is left unchanged.
    if (hdmiReceiver.isConnected() || dockReceiver.getDockState() != Intent.EXTRA_DOCK_STATE_UNDOCKED) {
      deviceOrientationHelper.disable();
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    } else if (forceFullscreen) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
  }

  @Override
  protected final String getScreenName() {
    // Screen name reported by the YouTubeActivity base.
    return "yt_watch";
  }

  /**
   * Decides whether fullscreen follows rotation and whether the Director may enter fullscreen
   * automatically.
   */
  protected abstract boolean isLargeLayout();

  /**
   * The layout must contain the watch, watch_player, status, loading, error and retry ids looked
   * up here.
   */
  protected abstract int getLayoutId();

  @Override
  public final void onMenuVisibilityChanged(boolean isFloating) {
    // A floating menu brings back the system UI; a closed one lets it hide again.
    updateActionBarInset(!fullscreen);
    if (isFloating) {
      fullscreenController.setLowProfile(false);
    } else {
      maybeHideSystemUi();
    }
  }

  @Override
  public final void onRemoteButtonClicked() {
    mediaRouteManager.showRoutePicker();
  }

  @Override
  public final void onPlayerTapped() {
    // Taps open the Director's controls only in fullscreen.
    if (fullscreen) {
      controllerOverlay.showControls();
    }
  }

  @Override
  public final void onFullscreenRequested(boolean fullscreen) {
  }

  @Override
  public final void onRotationLockRequested(boolean videoRotationLock) {
    // Whatever the argument, the helper is turned off and the orientation follows the sensor.
    deviceOrientationHelper.disable();
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The Director sees keys first; unhandled keys fall back to default handling.
    return director.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return director.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
  }

  @Override
  public void onRemoteControlChanged(RemoteControl remoteControl, boolean restoreState) {
    super.onRemoteControlChanged(remoteControl, restoreState);
    // On disconnect with a remote session, local playback seeks to the remote position, or 0 if
    // the remote video ended, and resumes only if restoreState is set, the screen is resumed and
    // not on the lock screen; live videos use playLive.
    if (remoteControl == null) {
      if (this.playerController.hasRemoteSession()) {
        RemoteControl.RemotePlayerState remotePlayerState = playerController.getRemotePlayerState();
        if (remotePlayerState != null) {
          int position = remotePlayerState != RemoteControl.RemotePlayerState.ENDED
              ? playerController.getRemotePosition()
              : 0;
          director.seekTo(position);
        }

        if (resumed && !keyguardManager.inKeyguardRestrictedInputMode()) {
          if (restoreState) {
            if (live) {
              director.playLive();
            } else {
              director.play(false);
            }
          }
        }
        this.playerController.detachRemote();
        localPlayback = true;
        watchMenuState.setRemoteConnected(false);
      }
    } else {
      // A new remote takes over playback and local error skipping stops.
      this.playerController.attachRemote(remoteControl);
      watchMenuState.setRemoteConnected(true);
      localPlayback = false;
    }
  }

  @Override
  public final String getCurrentVideoId() {
    return director.getVideoId();
  }

  @Override
  public final int getCurrentPosition() {
    // The remote position while remote playback runs, otherwise the Director's.
    return playerController.isRemotePlaying() ? playerController.getRemotePosition()
        : director.getPosition();
  }

  // Basic error and loading views
  @Override
  public final void onVideoReady() {
    // Hides the loading or error panel and shows the video info.
    statusContainer.setVisibility(View.GONE);
    setVideoInfoVisible(true);
  }

  private void showLoading() {
    // Loading hides the error icon, message and retry button.
    statusContainer.setVisibility(View.VISIBLE);
    loadingIcon.setVisibility(View.VISIBLE);
    errorIcon.setVisibility(View.GONE);
    errorMessage.setVisibility(View.GONE);
    retryButton.setVisibility(View.GONE);
    setVideoInfoVisible(false);
  }

  void showError(String errorMessage) {
    // Errors hide the spinner and show the message with the retry button.
    statusContainer.setVisibility(View.VISIBLE);
    loadingIcon.setVisibility(View.GONE);
    errorIcon.setVisibility(View.VISIBLE);
    this.errorMessage.setText(errorMessage);
    this.errorMessage.setVisibility(View.VISIBLE);
    retryButton.setVisibility(View.VISIBLE);
    setVideoInfoVisible(false);
  }

  /**
   * Called once from onCreate after every field is set, before the initial configuration is
   * applied.
   */
  protected abstract void setupViews();

  /**
   * Must not return null; onVideoLoaded shows or hides it for each video.
   */
  protected abstract StyleablePlusOneButtonWithPopup getPlusOneButton();

  protected final PlayerView getPlayerView() {
    return playerView;
  }

  /**
   * @return the dialog factory of this watch screen
   */
  protected final WatchDialogFactory getDialogFactory() {
    // Built in onCreate, so null before that.
    return dialogFactory;
  }
}
