package tomates.yt.flasback4.app.honeycomb.phone;

import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A part of a screen with its own view and lifecycle; the hosting activity forwards its
 * callbacks to it.
 */
public abstract class Layer {
  protected final YouTubeActivity activity;
  private final FrameLayout view;

  protected Layer(YouTubeActivity activity) {
    this.activity = activity;
    this.view = new FrameLayout(activity);
  }

  public View getView() {
    return view;
  }

  public abstract String getTitle();

  public void onCreate() {
  }

  public void onStart() {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onStop() {
  }

  public void onDestroy() {
  }

  public void onWindowFocusGained() {
  }

  public void onWindowFocusLost() {
  }

  /** Called when the layer becomes the shown one. */
  public void onShow() {
  }

  public void onConfigurationChanged(Configuration newConfig) {
  }

  public Dialog onCreateDialog(int id) {
    return null;
  }
}
