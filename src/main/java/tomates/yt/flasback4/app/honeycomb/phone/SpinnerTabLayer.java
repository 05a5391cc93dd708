package tomates.yt.flasback4.app.honeycomb.phone;

import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.YouTubeApplication;
import tomates.yt.flasback4.app.compat.SupportActionBar;
import tomates.yt.flasback4.app.prefetch.PrefetchListener;
import tomates.yt.flasback4.app.prefetch.Prefetcher;
import tomates.yt.flasback4.core.adapter.ItemAdapter;
import tomates.yt.flasback4.core.ui.PagedListView;

/**
 * An abstract layer that sets up a ListView for the supported content types.
 * Subclasses should implement
 * <li>{@link getTabTitle()} to provide title for each content type.
 * <li>{@link createTabAdapter()} to provide an adapter for each content type.
 * <li>{@link onTabSelected()} to handle content type changes.
 */
@SuppressWarnings("unchecked")
public abstract class SpinnerTabLayer
        extends Layer
        implements AdapterView.OnItemSelectedListener, PrefetchListener {
  /**
   * Sizes both arrays and the spinner titles; spinner position i always maps to pagedLists[i] and
   * pageAdapters[i].
   */
  private static final int TAB_COUNT = 2;
  private final View container;
  private final LayoutInflater inflater;
  private Spinner spinner;
  private ArrayAdapter spinnerAdapter;
  private SupportActionBar actionBar;
  private PagedListView[] pagedLists;
  private ItemAdapter[] pageAdapters;

  /**
   * The spinner is shown only while resumed and either started or window-focused; see
   * updateActionBar().
   */
  private boolean resumed;
  private boolean started;
  private boolean windowFocused;
  private Prefetcher prefetcher;

  public SpinnerTabLayer(YouTubeActivity activity) {
    super(activity);
    inflater = LayoutInflater.from(activity);
    pagedLists = new PagedListView[TAB_COUNT];
    pageAdapters = new ItemAdapter[TAB_COUNT];

    container = new FrameLayout(activity);
    // Fills the layer's view. getView() must be a ViewGroup, or the cast below throws
    // ClassCastException.
    container.setLayoutParams(
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.FILL_PARENT,
            FrameLayout.LayoutParams.FILL_PARENT));
    ((ViewGroup) getView()).addView(container);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onCreate() {
    super.onCreate();

    final ViewGroup parent = (ViewGroup) container;
    Resources res = activity.getResources();

    // Create tab views.
    for (int i = 0; i < TAB_COUNT; i++) {
      PagedListView pagedList = new PagedListView(
          activity,
          res.getColor(R.color.primary_background),
          R.layout.list_status_item,
          res.getString(R.string.no_videos_found));
      pagedList.setLayoutParams(
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.FILL_PARENT,
              LinearLayout.LayoutParams.FILL_PARENT));
      pagedList.setBackgroundColor(res.getColor(R.color.primary_background));
      // Every list starts hidden; only selectTab() makes one visible.
      pagedList.setVisibility(View.GONE);
      parent.addView(pagedList);
      // Lists are added in index order, so the container's child order matches tab position.
      pagedLists[i] = pagedList;
    }

    // Prepare prefetcher.
    prefetcher = ((YouTubeApplication) activity.getApplication()).getPrefetcher();
    actionBar = activity.getCompatActionBar();

    // Set up tab navigation.
    spinnerAdapter = new ArrayAdapter<String>(
        activity,
        android.R.layout.simple_spinner_item,
        buildTabTitles());
    spinnerAdapter.setDropDownViewResource(
        android.R.layout.simple_spinner_dropdown_item);
    // Inflated without a parent because updateActionBar() makes it the action bar's custom view,
    // not a child of this layer.
    spinner = (Spinner) inflater.inflate(R.layout.action_bar_spinner, null);
    spinner.setAdapter(spinnerAdapter);
    spinner.setOnItemSelectedListener(this);

    // Start search, if requested.
    Intent intent = activity.getIntent();
    // The search action starts the search UI only here, when the layer is created.
    if (intent != null && "tomates.yt.flasback4.action.search".equals(intent.getAction())) {
      activity.onSearchRequested();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void onResume() {
    super.onResume();
    // Paired with removeListener() in onPause(), so this layer listens to the prefetcher only
    // while resumed.
    prefetcher.addListener(this);
    resumed = true;
    updateActionBar();
    // Refreshes the visible list on every resume.
    refreshLists();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void onPause() {
    super.onPause();
    prefetcher.removeListener(this);
    resumed = false;
    updateActionBar();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void onStart() {
    super.onStart();
    started = true;
    updateActionBar();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void onStop() {
    super.onStop();
    started = false;
    updateActionBar();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void onWindowFocusGained() {
    super.onWindowFocusGained();
    windowFocused = true;
    updateActionBar();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void onWindowFocusLost() {
    super.onWindowFocusLost();
    windowFocused = false;
    updateActionBar();
  }

  /**
   * Enables/Disables the spinner based on the current window / activity state.
   */
  private void updateActionBar() {
    // Needs resumed plus started or focused. For example, resumed but stopped and unfocused hides
    // the spinner. Every state callback reruns this.
    if (resumed && (started || windowFocused)) {
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setCustomView(spinner);
    } else {
      actionBar.setDisplayShowCustomEnabled(false);
    }
    // Called in both branches so the action bar redraws after the spinner is shown or hidden.
    activity.invalidateActionBar();
  }

  /**
   * Called when a tab item is selected.
   */
  public void onItemSelected(AdapterView spinner, View view, int position, long id) {
    selectTab(position);
  }

  /**
   * Ensure tab is created and visible. Calls {@link onTabSelected()} to allow
   * any subclass-specific initialization.
   */
  protected final void selectTab(int position) {
    // Ensure only the selected pages is created and visible.
    for (int i = 0; i < TAB_COUNT; i++) {
      PagedListView pagedList = pagedLists[i];
      if (i == position) {
        // The tag marks a tab whose adapter already exists, so createTabAdapter() runs at most
        // once per tab.
        if (pagedList.getTag() == null) {
          pageAdapters[i] = createTabAdapter(pagedList, i);
          pagedList.setTag(new Object());
        }

        pagedList.setVisibility(View.VISIBLE);
      } else {
        pagedList.setVisibility(View.GONE);
      }
    }

    // Runs after visibility is updated, so the hook sees the chosen list already visible.
    onTabSelected(position);
  }

  /**
   * Hook that allows the subclass to load any resources, or initialize
   * components based on the currently selected tab.
   */
  protected void onTabSelected(int position) {
    // do nothing
  }

  /**
   * Returns the title for the specified tab position.
   *
   * @param position Tab position.
   * @return Title text for the tab.
   */
  protected abstract String getTabTitle(int position);

  /**
   * Returns the {@link ItemAdapter} to be used with the {@link PagedListView}
   * in the tab at the specified position.
   *
   * @param pagedList The {@link PagedListView} that will use the adapter.
   * @param position Position of the {@link PagedListView}.
   * @return An {@link ItemAdapter} for the specified pagedList.
   */
  protected abstract ItemAdapter createTabAdapter(
      PagedListView pagedList, int position);

  /**
   * Called when a tab item in the spinner is not selected.
   */
  public void onNothingSelected(AdapterView spinner) {
    // do nothing
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void onRefresh() {
    refreshLists();
  }

  /**
   * Sync the currently selected list.
   */
  private void refreshLists() {
    for (int i = 0; i < TAB_COUNT; i++) {
      PagedListView pagedList = pagedLists[i];
      ItemAdapter adapter = pageAdapters[i];
      // A non-null tag means the adapter was created, so adapter is never null past the first
      // check. Empty lists are skipped.
      if (pagedList.getTag() != null
          && pagedList.getVisibility() == View.VISIBLE
          && !adapter.isEmpty()) {
        adapter.notifyDataSetChanged();
        // Only one list is visible at a time, so stopping at the first match refreshes just the
        // selected tab.
        break;
      }
    }
  }

  /**
   * Returns a list of tab titles, from {@link getTabTitle()}.
   */
  private String[] buildTabTitles() {
    String[] titles = new String[TAB_COUNT];
    for (int i = 0; i < TAB_COUNT; i++) {
      // Called from onCreate(), so getTabTitle() must work before any tab is selected.
      titles[i] = getTabTitle(i);
    }
    return titles;
  }
}
