/*
 * Owns one instance of each shared service. onCreate builds the remote chain: RemoteControl and
 * SsdpClient feed a MediaRouteManager, and a RemotePlaybackController is then built around it.
 * Every other getter creates its object on the first call and keeps returning it. Several getters
 * build on others, so asking for one can create its dependencies too, as getAppSettings does with
 * getPreferences and getArtistClient does with getGDataClient. The class also records the current
 * playback context and counts started watches.
 */
package tomates.yt.flasback4.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.prefetch.Prefetcher;
import tomates.yt.flasback4.app.remote.AtHomeConnection;
import tomates.yt.flasback4.app.remote.DefaultRemoteControlClientHelper;
import tomates.yt.flasback4.app.remote.MediaRouteManager;
import tomates.yt.flasback4.app.remote.RemoteControl;
import tomates.yt.flasback4.app.remote.RemotePlaybackController;
import tomates.yt.flasback4.app.remote.RemoteStateHolder;
import tomates.yt.flasback4.app.remote.SsdpClient;
import tomates.yt.flasback4.core.Analytics;
import tomates.yt.flasback4.core.ErrorNotifier;
import tomates.yt.flasback4.core.async.UserAuthorizer;
import tomates.yt.flasback4.core.client.AdsClient;
import tomates.yt.flasback4.core.client.ArtistClient;
import tomates.yt.flasback4.core.client.ClientProvider;
import tomates.yt.flasback4.core.client.GDataClient;
import tomates.yt.flasback4.core.client.LiveClient;
import tomates.yt.flasback4.core.client.PlaylistClient;
import tomates.yt.flasback4.core.client.TrackStatsClient;
import tomates.yt.flasback4.core.client.TvStatsClient;
import tomates.yt.flasback4.core.client.VideoClient;
import tomates.yt.flasback4.core.client.VideoStatsClient;
import tomates.yt.flasback4.core.player.PlaybackMonitor;
import tomates.yt.flasback4.core.transfer.TransferManager;
import tomates.yt.flasback4.core.utils.NetworkChecker;
import tomates.yt.flasback4.gmsplus1.PlusOneAccount;

/**
 * The application and the one place that builds the app's services: each is built once, on first
 * use, and shared by every screen. The remote (TV) subsystem is built at start, since its
 * playback controller follows the remote for the whole life of the process.
 */
public class YouTubeApplication extends Application {
    /** Overrides R.string.gdata_base_url, to point the app at a data server on this machine. */
    public static final String GDATA_BASE_URL_PROPERTY = "gdata.base_url";

    /**
     * Lazy fields below are null until their getter first runs. Nothing in this class clears one,
     * so each getter returns the same object for the rest of the process.
     */
    private SharedPreferences preferences;
    private AppSettings appSettings;
    private Analytics analytics;
    private ErrorNotifier errorNotifier;
    private NetworkChecker networkChecker;
    private UserAuthorizer userAuthorizer;
    private GDataClient gDataClient;
    private ClientProvider clientProvider;
    private VideoStatsClient videoStatsClient;
    private TrackStatsClient trackStatsClient;
    private TvStatsClient tvStatsClient;
    private VideoClient videoClient;
    private ArtistClient artistClient;
    private PlaylistClient playlistClient;
    private AdsClient adsClient;
    private LiveClient liveClient;
    private PlusOneAccount plusOneAccount;
    private PlaybackMonitor playbackMonitor;
    private Prefetcher prefetcher;
    private TransferManager transferManager;
    private NowPlayingTracker nowPlayingTracker;
    /**
     * remoteControl, ssdpClient and mediaRouteManager are set only in onCreate, so their getters
     * have no null check and return null if called before it.
     */
    private RemoteControl remoteControl;
    private SsdpClient ssdpClient;
    private MediaRouteManager mediaRouteManager;
    private RemoteStateHolder remoteStateHolder;
    /**
     * Last value given to setPlaybackContext, and 0 until then.
     */
    private int playbackContext;
    /**
     * 0 at process start; onWatchStarted adds one per call.
     */
    private int watchCount;

    @Override
    public void onCreate() {
        super.onCreate();
        // The remote (TV) subsystem: one RemoteControl, a route for each screen SSDP finds, and the
        // controller that keeps the playback notification in step and receives its buttons.
        remoteControl = new RemoteControl();
        ssdpClient = new SsdpClient();
        // Needs remoteControl and ssdpClient already set, which is why they are created on the
        // lines above.
        mediaRouteManager = new MediaRouteManager(this, remoteControl, ssdpClient, new AtHomeConnection(this));
        // Calling getGDataClient, getClientProvider and getUserAuthorizer here builds those three
        // at start rather than on first use. The controller itself is not stored in any field.
        new RemotePlaybackController(this, mediaRouteManager, getGDataClient(), getClientProvider(),
                getUserAuthorizer(), new DefaultRemoteControlClientHelper());
    }

    /** The one RemoteControl; getMediaRouteManager().getRemoteControl() is it while connected. */
    public RemoteControl getRemoteControl() {
        return remoteControl;
    }

    public MediaRouteManager getMediaRouteManager() {
        return mediaRouteManager;
    }

    public SsdpClient getSsdpClient() {
        return ssdpClient;
    }

    public PlaybackMonitor getPlaybackMonitor() {
        if (playbackMonitor == null) {
            playbackMonitor = new PlaybackMonitor();
        }
        return playbackMonitor;
    }

    public RemoteStateHolder getRemoteStateHolder() {
        if (remoteStateHolder == null) {
            remoteStateHolder = new RemoteStateHolder();
        }
        return remoteStateHolder;
    }

    public SharedPreferences getPreferences() {
        if (preferences == null) {
            // Uses the default shared preferences of this application context, the same object
            // AppSettings reads through getAppSettings.
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        return preferences;
    }

    public AppSettings getAppSettings() {
        if (appSettings == null) {
            // Built from getPreferences(), so the first call here also creates preferences if they
            // are still null.
            appSettings = new AppSettings(getPreferences());
        }
        return appSettings;
    }

    public Analytics getAnalytics() {
        if (analytics == null) {
            analytics = new Analytics();
        }
        return analytics;
    }

    public ErrorNotifier getErrorNotifier() {
        if (errorNotifier == null) {
            // Receives the application as its context, which lives as long as the process.
            errorNotifier = new ErrorNotifier(this);
        }
        return errorNotifier;
    }

    public NetworkChecker getNetworkChecker() {
        if (networkChecker == null) {
            // Like ErrorNotifier, it is bound to the application context rather than a screen's,
            // so it holds no activity.
            networkChecker = new NetworkChecker(this);
        }
        return networkChecker;
    }

    public UserAuthorizer getUserAuthorizer() {
        if (userAuthorizer == null) {
            userAuthorizer = new UserAuthorizer(this);
        }
        return userAuthorizer;
    }

    public GDataClient getGDataClient() {
        if (gDataClient == null) {
            // The system property, when set, overrides the resource string; with gdata.base_url
            // unset, R.string.gdata_base_url is used. The URL is read once, so changing the
            // property after the first call has no effect.
            gDataClient = new GDataClient(
                    System.getProperty(GDATA_BASE_URL_PROPERTY, getString(R.string.gdata_base_url)));
        }
        return gDataClient;
    }

    public ClientProvider getClientProvider() {
        if (clientProvider == null) {
            // Built with no arguments and shared with the RemotePlaybackController created in
            // onCreate, as is the UserAuthorizer.
            clientProvider = new ClientProvider();
        }
        return clientProvider;
    }

    public VideoStatsClient getVideoStatsClient() {
        if (videoStatsClient == null) {
            videoStatsClient = new VideoStatsClient();
        }
        return videoStatsClient;
    }

    public TrackStatsClient getTrackStatsClient() {
        if (trackStatsClient == null) {
            trackStatsClient = new TrackStatsClient();
        }
        return trackStatsClient;
    }

    public TvStatsClient getTvStatsClient() {
        if (tvStatsClient == null) {
            tvStatsClient = new TvStatsClient();
        }
        return tvStatsClient;
    }

    public VideoClient getVideoClient() {
        if (videoClient == null) {
            videoClient = new VideoClient();
        }
        return videoClient;
    }

    public ArtistClient getArtistClient() {
        if (artistClient == null) {
            // Shares the single GDataClient, so artist requests use the same base URL as
            // everything else built on it.
            artistClient = new ArtistClient(getGDataClient());
        }
        return artistClient;
    }

    public PlaylistClient getPlaylistClient() {
        if (playlistClient == null) {
            // Same GDataClient as getArtistClient, built here if neither has asked for it yet.
            playlistClient = new PlaylistClient(getGDataClient());
        }
        return playlistClient;
    }

    public AdsClient getAdsClient() {
        if (adsClient == null) {
            adsClient = new AdsClient();
        }
        return adsClient;
    }

    public LiveClient getLiveClient() {
        if (liveClient == null) {
            liveClient = new LiveClient();
        }
        return liveClient;
    }

    public PlusOneAccount getPlusOneAccount() {
        if (plusOneAccount == null) {
            plusOneAccount = new PlusOneAccount();
        }
        return plusOneAccount;
    }

    public Prefetcher getPrefetcher() {
        if (prefetcher == null) {
            prefetcher = new Prefetcher(this);
        }
        return prefetcher;
    }

    public TransferManager getTransferManager() {
        if (transferManager == null) {
            transferManager = new TransferManager();
        }
        return transferManager;
    }

    public NowPlayingTracker getNowPlayingTracker() {
        if (nowPlayingTracker == null) {
            nowPlayingTracker = new NowPlayingTracker();
        }
        return nowPlayingTracker;
    }

    /** What is playing now, e.g. 2 for the watch screen. */
    public void setPlaybackContext(int playbackContext) {
        // Overwrites any earlier value, and no range check is made.
        this.playbackContext = playbackContext;
    }

    /** Counts the watches started since the process began. */
    public void onWatchStarted() {
        // Incremented without bounds, so after Integer.MAX_VALUE calls the int wraps to a negative
        // value. Each call counts, repeats of one video included.
        watchCount++;
    }
}
