/*
 * Checks that a spinner tab layer puts a Spinner into the action bar as its custom view, makes
 * each tab's adapter only once across repeated selections, shows only the selected tab's list, and
 * refreshes only the shown tab when connectivity returns. ExampleLayer supplies two titles and a
 * one-video adapter per tab, and it counts how many adapters it creates. The test drives the
 * layer's lifecycle by hand on a Robolectric-built HomeActivity and selects tabs through
 * onItemSelected. It then counts onChanged calls on each adapter around a connectivity broadcast,
 * before and after onPause.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.adapter.BasicVideoBinder;
import tomates.yt.flasback4.app.adapter.BinderListAdapter;
import tomates.yt.flasback4.core.adapter.ItemAdapter;
import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.ui.PagedListView;

/** SpinnerTabLayer's job, shown through a short example subclass (none is in the app). */
@RunWith(RobolectricTestRunner.class)
public class SpinnerTabLayerTest {
  /** Two tabs of one video each. */
  static final class ExampleLayer extends SpinnerTabLayer {
    /**
     * Slot i holds the adapter createTabAdapter made for tab i, so the test can register an
     * observer on each tab's adapter later.
     */
    final ItemAdapter[] adapters = new ItemAdapter[2];
    /**
     * After three selections over two tabs the test expects 2 here, so reselecting a tab reuses
     * its adapter.
     */
    int created;

    ExampleLayer(YouTubeActivity activity) {
      super(activity);
    }

    @Override
    protected String getTabTitle(int position) {
      // These titles fill the spinner's adapter; the test reads "Popular" back at position 1.
      return position == 0 ? "Recent" : "Popular";
    }

    @Override
    protected ItemAdapter createTabAdapter(PagedListView list, int position) {
      created++;
      // For position 1 this builds an adapter holding video "v1" titled "Popular", sets it on the
      // given list and stores it in adapters[1] before returning it.
      ItemAdapter adapter = new BinderListAdapter(activity, R.layout.default_video_item,
          new BasicVideoBinder(activity));
      adapter.addAll(Collections.singletonList(
          new Video("v" + position, getTabTitle(position), null, null, null, null, false)));
      list.setAdapter(adapter);
      return adapters[position] = adapter;
    }

    @Override
    public String getTitle() {
      return "Example";
    }
  }

  private static void networkBack(HomeActivity host) {
    // The main looper is idled after the broadcast so that receivers, and any work they post, run
    // before the caller asserts.
    host.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void spinnerSwitchesTheTabsAndPrefetchRefreshesTheShownOne() {
    // setup() takes the activity through create, start and resume; the layer's own lifecycle calls
    // then follow in that same order.
    HomeActivity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
    ExampleLayer layer = new ExampleLayer(host);
    layer.onCreate();
    layer.onStart();
    layer.onResume();
    ActionBar bar = host.getActionBar();
    Spinner spinner = (Spinner) bar.getCustomView();
    assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM,
        bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM);
    assertEquals("Popular", spinner.getAdapter().getItem(1));

    // The first child of the layer's root view holds one list per tab, in tab order, which is what
    // the visibility checks index.
    ViewGroup lists = (ViewGroup) ((ViewGroup) layer.getView()).getChildAt(0);
    layer.onItemSelected(spinner, null, 1, 1);
    layer.onItemSelected(spinner, null, 0, 0);
    layer.onItemSelected(spinner, null, 1, 1);
    assertEquals(2, layer.created);
    assertEquals(View.GONE, lists.getChildAt(0).getVisibility());
    assertEquals(View.VISIBLE, lists.getChildAt(1).getVisibility());

    // One counter per tab, indexed by tab; the array is final so the anonymous observers can
    // increment it.
    final int[] refreshed = new int[2];
    for (int i = 0; i < 2; i++) {
      final int tab = i;
      layer.adapters[i].registerDataSetObserver(new DataSetObserver() {
        @Override
        public void onChanged() {
          refreshed[tab]++;
        }
      });
    }
    // With tab 1 shown, the reconnect refreshes tab 1 once and leaves tab 0 alone.
    networkBack(host);
    assertEquals(0, refreshed[0]);
    assertEquals(1, refreshed[1]);

    // After onPause a second broadcast refreshes nothing, and the custom-view display flag is
    // cleared while the same spinner stays set as the custom view.
    layer.onPause();
    networkBack(host);
    assertEquals(1, refreshed[1]);
    assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM);
    assertSame(spinner, bar.getCustomView());
  }
}
