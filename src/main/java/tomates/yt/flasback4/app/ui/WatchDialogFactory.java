/*
 * Builds and runs the watch screen's actions on a video: share, copy link, like, dislike, flag,
 * add to favorites or a playlist, create a playlist, and remove from favorites. The activity shows
 * dialogs by the DIALOG_ ids, and createDialog builds them; setVideo must run first, because the
 * actions read the stored video and favorite entry. Each action on the user's account goes through
 * withAuth, which signs in and then runs an AuthorizedAction that calls GDataClient or
 * PlaylistClient. done() turns the server's answer into a toast, or an error through
 * ErrorNotifier. Picking a playlist takes two steps: the list is fetched into the playlists field,
 * then the pick dialog is rebuilt from it.
 */
package tomates.yt.flasback4.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.AppSettings;
import tomates.yt.flasback4.core.Analytics;
import tomates.yt.flasback4.core.ErrorNotifier;
import tomates.yt.flasback4.core.async.ActivityCallback;
import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.async.AuthCallback;
import tomates.yt.flasback4.core.async.UserAuthorizer;
import tomates.yt.flasback4.core.client.GDataClient;
import tomates.yt.flasback4.core.client.PlaylistClient;
import tomates.yt.flasback4.core.model.Page;
import tomates.yt.flasback4.core.model.Playlist;
import tomates.yt.flasback4.core.model.UserAuth;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.utils.Util;

/**
 * The watch screen's actions on its video and their dialogs. Every action on the user's data signs
 * in first, then calls the data server; the outcome shows as a toast.
 */
public final class WatchDialogFactory {
    /**
     * Distinct ids, so the switch in createDialog picks exactly one builder per id.
     */
    public static final int DIALOG_ADD_TO = 1000;
    public static final int DIALOG_NEW_PLAYLIST = 1005;
    public static final int DIALOG_FLAG = 1012;
    public static final int DIALOG_PICK_PLAYLIST = 1015;
    public static final int DIALOG_REMOVE_FAVORITE = 1023;

    private final Activity activity;
    private final GDataClient gDataClient;
    private final UserAuthorizer userAuthorizer;
    private final PlaylistClient playlistClient;
    private final Analytics analytics;
    private final ErrorNotifier errorNotifier;
    /**
     * Set by setVideo; every action reads it, so it must be set before any action runs.
     */
    private Video video;
    /**
     * The entry to delete when the video came from favorites; when it is null, the remove choice
     * is left out of the Add to dialog.
     */
    private Uri unfavoriteUri;
    /**
     * The last fetched playlists. The list starts empty, so a pick dialog built before any fetch
     * shows no_playlists.
     */
    private List<Playlist> playlists = new ArrayList<Playlist>();

    public WatchDialogFactory(Activity activity, GDataClient gDataClient,
            UserAuthorizer userAuthorizer, PlaylistClient playlistClient, AppSettings appSettings,
            Analytics analytics, VideoEventListener videoEventListener, ErrorNotifier errorNotifier) {
        this.activity = activity;
        this.gDataClient = gDataClient;
        this.userAuthorizer = userAuthorizer;
        this.playlistClient = playlistClient;
        this.analytics = analytics;
        this.errorNotifier = errorNotifier;
    }

    /** Actions need the video's watch page. */
    public static boolean canShowActions(Video video) {
        // Needs a non-null video; a null watchUri means no actions are shown.
        return video.watchUri != null;
    }

    public void setVideo(Video video, Uri unfavoriteUri) {
        this.video = video;
        this.unfavoriteUri = unfavoriteUri;
    }

    public void showAddTo() {
        // removeDialog discards the Activity's cached instance, so createDialog runs again and the
        // item list follows the current unfavoriteUri.
        activity.removeDialog(DIALOG_ADD_TO);
        activity.showDialog(DIALOG_ADD_TO);
    }

    public void share() {
        analytics.trackEvent("Share");
        // The chooser shares the watch URL from Util as the text and the title as the subject.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, video.title)
                .putExtra(Intent.EXTRA_TEXT, Util.getWatchUrl(video));
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_via)));
    }

    public void like() {
        rate(true);
    }

    public void dislike() {
        rate(false);
    }

    private void rate(final boolean like) {
        analytics.trackEvent(like ? "Like" : "Dislike");
        // The id is captured now, so a setVideo while sign-in is pending doesn't change which
        // video gets rated.
        final String videoId = video.id;
        withAuth(new AuthorizedAction() {
            @Override
            public void run(UserAuth auth) {
                gDataClient.rateVideo(videoId, like, auth, done());
            }
        });
    }

    public void copyUrl() {
        analytics.trackEvent("CopyUrl");
        ClipboardManager clipboard =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labeled with the title and holds the watch URL.
        clipboard.setPrimaryClip(ClipData.newPlainText(video.title, Util.getWatchUrl(video)));
        Util.showToast(activity, R.string.url_copied, Toast.LENGTH_SHORT);
    }

    public void flag() {
        // The dialog is not removed first, so the Activity reuses the flag dialog once it is
        // built; its click reads the video at click time, so it still targets the current video.
        activity.showDialog(DIALOG_FLAG);
    }

    public Dialog createDialog(int id) {
        // Any id not listed here returns null.
        switch (id) {
            case DIALOG_ADD_TO:
                return createAddToDialog();
            case DIALOG_NEW_PLAYLIST:
                return createNewPlaylistDialog();
            case DIALOG_FLAG:
                return new AlertDialog.Builder(activity).setTitle(R.string.flag_title)
                        .setItems(R.array.flag_reasons, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                analytics.trackEvent("Flag");
                                // Read at click time, because the cached dialog can outlive
                                // earlier videos.
                                final String videoId = video.id;
                                withAuth(new AuthorizedAction() {
                                    @Override
                                    public void run(UserAuth auth) {
                                        gDataClient.flagVideo(videoId, auth, done());
                                    }
                                });
                            }
                        }).create();
            case DIALOG_PICK_PLAYLIST:
                return createPickPlaylistDialog();
            case DIALOG_REMOVE_FAVORITE:
                return new AlertDialog.Builder(activity).setMessage(R.string.remove_from_favorites_confirm)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                analytics.trackEvent("RemoveFavorite");
                                // The favorites entry URI, not the video id, is captured at click
                                // time and deleted after sign-in.
                                final Uri uri = unfavoriteUri;
                                withAuth(new AuthorizedAction() {
                                    @Override
                                    public void run(UserAuth auth) {
                                        gDataClient.deletePlaylistEntry(uri, auth, done());
                                    }
                                });
                            }
                        }).create();
            default:
                return null;
        }
    }

    /** Favorites, a playlist, a new playlist, and removal when the video came from favorites. */
    private Dialog createAddToDialog() {
        // Order matters: the click handler maps positions 0 to 2 to these entries and any other
        // position to the optional fourth entry.
        List<String> items = new ArrayList<String>();
        items.add(activity.getString(R.string.add_to_favorites));
        items.add(activity.getString(R.string.add_to_playlist));
        items.add(activity.getString(R.string.new_playlist));
        if (unfavoriteUri != null) {
            items.add(activity.getString(R.string.remove_from_favorites));
        }
        return new AlertDialog.Builder(activity).setTitle(R.string.menu_add_to)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With unfavoriteUri null, only positions 0 to 2 exist; with it set,
                        // position 3 opens the removal confirmation.
                        if (which == 0) {
                            addToFavorites();
                        } else if (which == 1) {
                            pickPlaylist();
                        } else if (which == 2) {
                            // The new-playlist dialog is not removed first, so its EditText is
                            // reused; that is why its handler clears the text.
                            activity.showDialog(DIALOG_NEW_PLAYLIST);
                        } else {
                            activity.showDialog(DIALOG_REMOVE_FAVORITE);
                        }
                    }
                }).create();
    }

    private void addToFavorites() {
        analytics.trackEvent("AddToFavorites");
        final String videoId = video.id;
        withAuth(new AuthorizedAction() {
            @Override
            public void run(UserAuth auth) {
                gDataClient.addFavorite(videoId, auth, done());
            }
        });
    }

    /** Loads the user's playlists, then lets the user pick one. */
    private void pickPlaylist() {
        // Sign-in comes before the fetch, because the playlist request needs the auth.
        withAuth(new AuthorizedAction() {
            @Override
            public void run(UserAuth auth) {
                playlistClient.requestPlaylists(auth, ActivityCallback.create(activity, new Reply() {
                    @Override
                    public void onResponse(Object request, Object result) {
                        // The result is cast to a Page of Playlist, and its entries replace the
                        // stored list.
                        playlists = ((Page<Playlist>) result).entries;
                        // Remove and then show, so the pick dialog is rebuilt from the new list
                        // instead of reusing an earlier instance.
                        activity.removeDialog(DIALOG_PICK_PLAYLIST);
                        activity.showDialog(DIALOG_PICK_PLAYLIST);
                    }
                }));
            }
        });
    }

    private Dialog createPickPlaylistDialog() {
        // A local reference bound into the click listener, so a later fetch that replaces
        // playlists doesn't change which playlist an index means in this dialog.
        final List<Playlist> choices = playlists;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.add_to_playlist);
        if (choices.isEmpty()) {
            // An empty list gives a message and no items.
            return builder.setMessage(R.string.no_playlists).create();
        }
        String[] titles = new String[choices.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = choices.get(i).title;
        }
        return builder.setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes titles, which were built in the same order as choices.
                addToPlaylist(choices.get(which));
            }
        }).create();
    }

    private void addToPlaylist(final Playlist playlist) {
        analytics.trackEvent("AddToPlaylist");
        // Captured before sign-in, like the other actions.
        final String videoId = video.id;
        withAuth(new AuthorizedAction() {
            @Override
            public void run(UserAuth auth) {
                gDataClient.addToPlaylist(playlist, videoId, auth, done());
            }
        });
    }

    /** Asks for a title, creates the playlist and adds the video to it. */
    private Dialog createNewPlaylistDialog() {
        final EditText title = new EditText(activity);
        title.setHint(R.string.playlist_title_hint);
        return new AlertDialog.Builder(activity).setTitle(R.string.new_playlist).setView(title)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read before it is cleared, and the cleared field is what a
                        // later reopen shows; the title is passed to createPlaylist as typed.
                        final String name = title.getText().toString();
                        title.setText("");
                        analytics.trackEvent("CreatePlaylist");
                        final String videoId = video.id;
                        withAuth(new AuthorizedAction() {
                            @Override
                            public void run(final UserAuth auth) {
                                // Two requests run in order: create the playlist, then add the
                                // video to the playlist the server returned, reusing the same
                                // auth. Only the second step shows the done toast; a failure in
                                // either step goes to the error notifier.
                                gDataClient.createPlaylist(name, auth, ActivityCallback.create(activity,
                                        new Reply() {
                                            @Override
                                            public void onResponse(Object request, Object result) {
                                                gDataClient.addToPlaylist((Playlist) result, videoId, auth, done());
                                            }
                                        }));
                            }
                        });
                    }
                }).create();
    }

    /**
     * One request to run once sign-in succeeds.
     */
    private interface AuthorizedAction {
        void run(UserAuth auth);
    }

    /** Signs in (asking the user if needed), then runs the action with the user's auth. */
    private void withAuth(final AuthorizedAction action) {
        // Only a successful sign-in runs the action. No sign-in shows sign_in_required, and an
        // auth error shows its exception.
        userAuthorizer.authenticate(activity, new AuthCallback() {
            @Override
            public void onAuthenticated(UserAuth auth) {
                action.run(auth);
            }

            @Override
            public void onNotAuthenticated() {
                errorNotifier.notifyError(R.string.sign_in_required);
            }

            @Override
            public void onAuthError(String accountName, Exception e) {
                errorNotifier.showError(e);
            }
        });
    }

    /** A server's answer; an error shows through the error notifier. */
    private abstract class Reply implements AsyncCallback {
        /**
         * Shared error handling, so each subclass supplies only onResponse.
         */
        @Override
        public void onError(Object request, Exception e) {
            errorNotifier.showError(e);
        }
    }

    /** Shows "done" or the error once the server answered. */
    private AsyncCallback done() {
        // A new callback for each request, wrapped with the activity like the other requests.
        return ActivityCallback.create(activity, new Reply() {
            @Override
            public void onResponse(Object request, Object result) {
                Util.showToast(activity, R.string.done, Toast.LENGTH_SHORT);
            }
        });
    }
}
