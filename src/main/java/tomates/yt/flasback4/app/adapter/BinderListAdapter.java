/*
 * Builds list rows for an ItemAdapter. getView reuses or inflates a row from layoutRes and lets
 * one Binder fill it with the item at that position. forVideos wires a CompositeBinder for video
 * lists.
 */
package tomates.yt.flasback4.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.YouTubeApplication;
import tomates.yt.flasback4.core.adapter.ItemAdapter;

/**
 * Inflates layoutRes for each row and fills it with the binder.
 */
public class BinderListAdapter extends ItemAdapter {
  private final LayoutInflater inflater;
  private final int layoutRes;
  private final Binder binder;

  public BinderListAdapter(Activity activity, int layoutRes, Binder binder) {
    this.inflater = LayoutInflater.from(activity);
    this.layoutRes = layoutRes;
    this.binder = binder;
  }

  /** Rows of videos: the title, the thumbnail and the menu's button. */
  public static BinderListAdapter forVideos(Activity activity, Binder menu) {
    // Requires the activity's Application to be YouTubeApplication, or the cast throws.
    YouTubeApplication application = (YouTubeApplication) activity.getApplication();
    // Binders run in the order added: title, then thumbnail, then the caller's menu binder.
    return new BinderListAdapter(activity, R.layout.default_video_item, new CompositeBinder()
        .add(new BasicVideoBinder(activity))
        .add(ThumbnailBinder.create(activity, application.getClientProvider(),
            application.getNetworkChecker(), false))
        .add(menu));
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled convertView still shows its old item, so the binder must set every field it uses.
    View view = convertView != null ? convertView : inflater.inflate(layoutRes, parent, false);
    binder.bind(view, getItem(position));
    return view;
  }
}
