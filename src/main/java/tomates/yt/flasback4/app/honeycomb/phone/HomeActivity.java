/*
 * The home screen, where four buttons open search or the user's playlists, uploads and favorites
 * screens. When an intent carries guide_selection=REMOTE, the content is replaced by a
 * RemoteQueueLayer. From then on each lifecycle, focus, configuration and dialog callback of the
 * activity is forwarded to that layer. Later intents to a running instance arrive through
 * onNewIntent.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.remote.RemoteControl;

/**
 * The program's start: opens the account screens and search. Started with
 * guide_selection=REMOTE (the now-playing notification's queue button), it shows the TV queue.
 */
public class HomeActivity extends YouTubeActivity implements View.OnClickListener {
  static final String EXTRA_GUIDE_SELECTION = "guide_selection";

  private Layer layer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.home_activity);
    for (int id : new int[] {R.id.search, R.id.my_playlists, R.id.my_uploads, R.id.my_favorites}) {
      findViewById(id).setOnClickListener(this);
    }
    showSelection(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    showSelection(intent);
  }

  private void showSelection(Intent intent) {
    // At most one layer is made per activity instance. A second REMOTE intent, or any intent
    // without the extra, leaves the current content as it is.
    if (layer != null || !"REMOTE".equals(intent.getStringExtra(EXTRA_GUIDE_SELECTION))) {
      return;
    }
    RemoteQueueLayer queueLayer = new RemoteQueueLayer(this, getActionBarMenuManager(),
        getAnalytics(), Typeface.DEFAULT_BOLD);
    layer = queueLayer;
    setContentView(layer.getView());
    // onCreate and onShow are called here by hand. The layer's other callbacks come only from the
    // activity's overrides below, after this point.
    layer.onCreate();
    layer.onShow();
    // The title names the screen, so it needs a connected one.
    if (queueLayer.remote.getState() == RemoteControl.State.CONNECTED) {
      setTitle(layer.getTitle());
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.search) {
      onSearchRequested();
    } else {
      // Any other clicked id is one of the three account buttons. An id that is neither playlists
      // nor uploads opens the favorites screen.
      startActivity(new Intent(this, id == R.id.my_playlists ? MyPlaylistsActivity.class
          : id == R.id.my_uploads ? MyUploadsActivity.class : MyFavoritesActivity.class));
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (layer != null) {
      layer.onStart();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (layer != null) {
      layer.onResume();
    }
  }

  @Override
  protected void onPause() {
    // The layer is torn down before the activity's own teardown, the reverse of the start
    // callbacks, so the layer stops while the activity is still intact.
    if (layer != null) {
      layer.onPause();
    }
    super.onPause();
  }

  @Override
  protected void onStop() {
    if (layer != null) {
      layer.onStop();
    }
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    if (layer != null) {
      layer.onDestroy();
    }
    super.onDestroy();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (layer != null) {
      if (hasFocus) {
        layer.onWindowFocusGained();
      } else {
        layer.onWindowFocusLost();
      }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (layer != null) {
      layer.onConfigurationChanged(newConfig);
    }
  }

  @Override
  protected Dialog createDialog(int id) {
    // The layer gets first claim on each dialog id. A null from it falls back to the activity's
    // own dialogs.
    Dialog dialog = layer != null ? layer.onCreateDialog(id) : null;
    return dialog != null ? dialog : super.createDialog(id);
  }
}
