/*
 * Lists pending upload transfers followed by the user's uploaded videos, all as UploadEntry rows
 * in one paged list. A video row shows title, thumbnail and the upload menu (dialog 1004), whose
 * delete item stores the video and asks for confirmation in dialog 1006. A transfer row shows an
 * uploading title and the transfer menu (dialog 1007). While resumed, the screen listens to the
 * transfer manager and drops rows of transfers no longer listed.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.YouTubeApplication;
import tomates.yt.flasback4.app.honeycomb.BaseWatchActivity;
import tomates.yt.flasback4.app.adapter.Binder;
import tomates.yt.flasback4.app.adapter.BinderListAdapter;
import tomates.yt.flasback4.app.adapter.ThumbnailBinder;
import tomates.yt.flasback4.app.ui.ContextualMenu;
import tomates.yt.flasback4.app.ui.ItemActionListener;
import tomates.yt.flasback4.app.ui.ListAnalytics;
import tomates.yt.flasback4.app.ui.PagedListHelper;
import tomates.yt.flasback4.app.ui.UploadEntry;
import tomates.yt.flasback4.core.ErrorNotifier;
import tomates.yt.flasback4.core.adapter.ItemAdapter;
import tomates.yt.flasback4.core.async.ActivityCallback;
import tomates.yt.flasback4.core.async.UserAuthorizer;
import tomates.yt.flasback4.core.client.GDataClient;
import tomates.yt.flasback4.core.client.VideoStats2Client;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.transfer.Transfer;
import tomates.yt.flasback4.core.transfer.TransferManager;
import tomates.yt.flasback4.core.ui.PagedListView;
import tomates.yt.flasback4.core.utils.Predicate;

/**
 * The uploads in progress and the user's uploaded videos; deletes an upload (dialog 1006) or
 * cancels a transfer.
 */
public class MyUploadsActivity extends YouTubeActivity implements TransferManager.Listener {
  ErrorNotifier errorNotifier;
  GDataClient gdataClient;
  ItemAdapter uploadsAdapter;
  Video selectedUpload;
  final Predicate selectedUploadMatcher = new EditUriPredicate(this);
  TransferManager transferManager;
  private UserAuthorizer userAuthorizer;
  private ContextualMenu uploadMenu;
  private ContextualMenu transferMenu;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    YouTubeApplication application = (YouTubeApplication) getApplication();
    errorNotifier = application.getErrorNotifier();
    gdataClient = application.getGDataClient();
    userAuthorizer = application.getUserAuthorizer();
    transferManager = application.getTransferManager();

    uploadMenu = new ContextualMenu(this, 1004);
    // deleteItem is the id that addItem returned and is compared in the listener below. Any other
    // id returns false, leaving it unhandled here.
    final int deleteItem = uploadMenu.addItem(R.string.delete_upload,
        R.drawable.ic_contextual_delete);
    uploadMenu.setListener(new ItemActionListener() {
      @Override
      public boolean onItemAction(int id, Object item) {
        if (id != deleteItem) {
          return false;
        }
        // showDialog takes only an id, so the chosen video waits in selectedUpload while the
        // confirmation is open.
        selectedUpload = (Video) item;
        showDialog(1006);
        return true;
      }
    });
    transferMenu = new ContextualMenu(this, 1007);
    transferMenu.addItem(R.string.cancel_upload, R.drawable.ic_contextual_delete);
    transferMenu.setListener(new TransferActionListener(this));

    // One binder serves all video rows; keepOld false clears each row's old image before its new
    // load.
    final ThumbnailBinder thumbnails = ThumbnailBinder.create(this,
        application.getClientProvider(), application.getNetworkChecker(), false);
    uploadsAdapter = new BinderListAdapter(this, R.layout.default_video_item, new Binder() {
      @Override
      public void bind(View view, Object item) {
        UploadEntry entry = (UploadEntry) item;
        TextView title = (TextView) view.findViewById(R.id.title);
        // An entry with a video binds as an uploaded video. Otherwise the entry holds only a
        // transfer, whose title fills the uploading string.
        if (entry.hasVideo()) {
          title.setText(entry.video.title);
          thumbnails.bind(view, entry.video);
          uploadMenu.bind(view, entry.video);
        } else {
          title.setText(getString(R.string.uploading, entry.transfer.title));
          transferMenu.bind(view, entry.transfer);
        }
      }
    }) {
      @Override
      public void addAll(Collection<?> videos) {
        // The transfers lead the list, above the first page of uploads.
        List<UploadEntry> entries = new ArrayList<UploadEntry>();
        // Transfers are added only while the adapter is empty, that is, with the first page. For
        // example, two transfers and a first page of 25 videos give 27 rows, and the next page
        // then adds only its own videos.
        if (getCount() == 0) {
          for (Transfer transfer : transferManager.getTransfers()) {
            entries.add(new UploadEntry(transfer));
          }
        }
        for (Object video : videos) {
          entries.add(new UploadEntry((Video) video));
        }
        // super.addAll receives UploadEntry objects rather than the videos passed in, so every row
        // item is an UploadEntry, as the binder and click listener expect.
        super.addAll(entries);
      }
    };

    PagedListView list = new PagedListView(this, null);
    list.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UploadEntry entry = (UploadEntry) parent.getItemAtPosition(position);
        // A transfer row has no video to play, so tapping it does nothing.
        if (entry.hasVideo()) {
          startActivity(BaseWatchActivity.videoIntent(MyUploadsActivity.this,
              entry.video.id, VideoStats2Client.Feature.NO_FEATURE));
        }
      }
    });
    setContentView(list);
    setTitle(R.string.my_uploads);
    new PagedListHelper(this, list, uploadsAdapter, gdataClient.getRequester(), errorNotifier,
        true, new ListAnalytics(getAnalytics(), "MyUploads"))
        .init(gdataClient.getRequestFactory().userFeedRequest("uploads", null));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The listener is set only between onResume and onPause, so transfer changes while paused do
    // not reach the list.
    transferManager.setListener(this);
  }

  @Override
  protected void onPause() {
    transferManager.setListener(null);
    super.onPause();
  }

  /** Drops the rows of cancelled transfers. */
  @Override
  public void onTransfersChanged() {
    final List<Transfer> transfers = transferManager.getTransfers();
    // Only transfer rows whose transfer has left the manager's list are removed. Video rows stay,
    // and no rows are added for new transfers.
    uploadsAdapter.removeIf(new Predicate() {
      @Override
      public boolean matches(Object item) {
        UploadEntry entry = (UploadEntry) item;
        return !entry.hasVideo() && !transfers.contains(entry.transfer);
      }
    });
  }

  @Override
  protected Dialog createDialog(int id) {
    switch (id) {
      case 1004:
        return uploadMenu.createDialog();
      case 1007:
        return transferMenu.createDialog();
      case 1006:
        return new AlertDialog.Builder(this)
            .setMessage(R.string.delete_upload_confirm)
            .setPositiveButton(android.R.string.ok, new DeleteUploadDialogListener(this))
            .setNegativeButton(android.R.string.cancel, null)
            .create();
      default:
        return super.createDialog(id);
    }
  }

  /**
   * Runs after a confirmed deletion. It authorizes, then EditUploadAuthCallback receives a
   * DeleteUploadCallback bound to this activity; no video is passed from here.
   */
  void deleteUpload() {
    userAuthorizer.authorize(this, new EditUploadAuthCallback(this, errorNotifier,
        ActivityCallback.create(this, new DeleteUploadCallback(this))));
  }
}
