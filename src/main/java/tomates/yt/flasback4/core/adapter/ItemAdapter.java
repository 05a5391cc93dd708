/*
 * Holds the rows in one private list. Each mutator changes the list and then calls
 * notifyDataSetChanged() so an attached view redraws, and getCount and getItem read that same
 * list. Subclasses make the row views.
 */
package tomates.yt.flasback4.core.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import tomates.yt.flasback4.core.utils.Predicate;

/**
 * A mutable list adapter; subclasses make the row views.
 */
public abstract class ItemAdapter extends BaseAdapter {
  private final List<Object> items = new ArrayList<Object>();

  public void addAll(Collection<?> newItems) {
    items.addAll(newItems);
    notifyDataSetChanged();
  }

  public void clear() {
    items.clear();
    notifyDataSetChanged();
  }

  public void remove(Object item) {
    // Only the first equal item is removed, and an item that isn't present skips the redraw.
    if (items.remove(item)) {
      notifyDataSetChanged();
    }
  }

  /**
   * Removes every item the predicate matches.
   */
  public void removeIf(Predicate predicate) {
    boolean changed = false;
    // Removing through the iterator avoids ConcurrentModificationException during the scan, and
    // the change is signaled once at the end rather than once per match.
    for (Iterator<Object> i = items.iterator(); i.hasNext(); ) {
      if (predicate.matches(i.next())) {
        i.remove();
        changed = true;
      }
    }
    if (changed) {
      notifyDataSetChanged();
    }
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, so an item's id shifts when an earlier item is removed.
    return position;
  }
}
