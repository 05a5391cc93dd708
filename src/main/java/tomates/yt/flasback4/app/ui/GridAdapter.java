/*
 * Row r covers item positions r*numColumns through r*numColumns+numColumns-1, and is built as a
 * horizontal LinearLayout whose cells share its width by weight 1. Change and invalidation events
 * from the wrapped adapter are passed straight on, and a column change notifies too, so the list
 * rebuilds its rows.
 */
package tomates.yt.flasback4.app.ui;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import tomates.yt.flasback4.core.adapter.ItemAdapter;

/**
 * Shows an item adapter as rows of numColumns cells. A tapped cell goes to the click listener
 * with the item's position as the id.
 */
public final class GridAdapter extends BaseAdapter {
  private final Activity activity;
  private final ItemAdapter items;
  /**
   * Starts at 1, a plain list; it divides getCount, so it must stay positive.
   */
  private int numColumns = 1;
  private ItemActionListener clickListener;

  private GridAdapter(Activity activity, ItemAdapter items) {
    this.activity = activity;
    this.items = items;
    items.registerDataSetObserver(new DataSetObserver() {
      @Override
      public void onChanged() {
        notifyDataSetChanged();
      }

      @Override
      public void onInvalidated() {
        notifyDataSetInvalidated();
      }
    });
  }

  public static GridAdapter create(Activity activity, ItemAdapter items) {
    return new GridAdapter(activity, items);
  }

  public void setNumColumns(int numColumns) {
    if (this.numColumns != numColumns) {
      this.numColumns = numColumns;
      notifyDataSetChanged();
    }
  }

  public void setClickListener(ItemActionListener clickListener) {
    this.clickListener = clickListener;
  }

  public ItemAdapter getItemAdapter() {
    return items;
  }

  @Override
  public int getCount() {
    // Rounds up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows; 0 items give 0.
    return (items.getCount() + numColumns - 1) / numColumns;
  }

  @Override
  public Object getItem(int row) {
    // The first item of the row.
    return items.getItem(row * numColumns);
  }

  @Override
  public long getItemId(int row) {
    return row;
  }

  @Override
  public View getView(int row, View convertView, ViewGroup parent) {
    // A row view is reused only with exactly numColumns children, so after a column change rows
    // are built fresh.
    LinearLayout rowView = convertView instanceof LinearLayout
        && ((LinearLayout) convertView).getChildCount() == numColumns
        ? (LinearLayout) convertView : new LinearLayout(activity);
    for (int column = 0; column < numColumns; column++) {
      // Row 2, column 1 with 3 columns is position 7.
      final int position = row * numColumns + column;
      View old = rowView.getChildAt(column);
      // With 7 items in 3 columns, row 2 holds positions 6, 7 and 8, so 7 and 8 become empty
      // cells.
      if (position >= items.getCount()) {
        // A short last row keeps its empty cells so the others stay the same width.
        if (old != null) {
          old.setVisibility(View.INVISIBLE);
        } else {
          // A weight-1 placeholder, 1 pixel high, takes a cell's width.
          rowView.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        }
        continue;
      }
      // An old child is offered for reuse only when it is a LinearLayout, so a placeholder View is
      // never handed to the item adapter.
      View cell = items.getView(position, old instanceof LinearLayout ? old : null, rowView);
      // A reused cell may have been hidden while its row was a short last row.
      cell.setVisibility(View.VISIBLE);
      cell.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (clickListener != null) {
            clickListener.onItemAction(position, items.getItem(position));
          }
        }
      });
      // When the item adapter returned the old view it stays put; otherwise the new cell replaces
      // it at the same index, keeping column order.
      if (cell != old) {
        if (old != null) {
          rowView.removeViewAt(column);
        }
        rowView.addView(cell, column, new LinearLayout.LayoutParams(
            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
      }
    }
    return rowView;
  }
}
