/*
 * Entries are added with addItem, and createDialog builds the dialog from the titles and icons
 * added so far. show records the item and asks the activity to show dialog dialogId. The dialog's
 * click handler reads the item field when clicked, so one dialog serves whichever item was shown
 * last.
 */
package tomates.yt.flasback4.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.app.adapter.Binder;

/**
 * A dialog of actions for one item. Binding a row makes its overflow button open it for that row's
 * item; picking entry i calls the listener with (i, item).
 */
public final class ContextualMenu implements Binder {
  private final Activity activity;
  private final int dialogId;
  /**
   * Parallel to icons: index i in both lists is entry i, and addItem grows them together.
   */
  private final List<String> titles = new ArrayList<String>();
  private final List<Integer> icons = new ArrayList<Integer>();
  private ItemActionListener listener;
  /**
   * The item from the last show call, read when an entry is clicked.
   */
  private Object item;

  public ContextualMenu(Activity activity, int dialogId) {
    this.activity = activity;
    this.dialogId = dialogId;
  }

  public void setListener(ItemActionListener listener) {
    this.listener = listener;
  }

  /**
   * Returns the new entry's index, the id the listener gets.
   */
  public int addItem(int titleRes, int iconRes) {
    titles.add(activity.getString(titleRes));
    icons.add(iconRes);
    // Indexes count from 0, so the third addItem returns 2.
    return titles.size() - 1;
  }

  public void show(Object item) {
    this.item = item;
    activity.showDialog(dialogId);
  }

  @Override
  public void bind(View view, final Object rowItem) {
    // Each bind replaces the overflow listener, so a recycled row opens the menu for its current
    // item.
    view.findViewById(R.id.overflow).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        show(rowItem);
      }
    });
  }

  public Dialog createDialog() {
    ArrayAdapter<String> entries = new ArrayAdapter<String>(activity,
        android.R.layout.select_dialog_item, android.R.id.text1, titles) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // The entry's icon goes on the left; 0 leaves the other sides empty.
        view.setCompoundDrawablesWithIntrinsicBounds(icons.get(position), 0, 0, 0);
        return view;
      }
    };
    return new AlertDialog.Builder(activity)
        .setAdapter(entries, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // which is the entry index addItem returned; listener is not checked for null, so
            // setListener must come before a click.
            listener.onItemAction(which, item);
          }
        })
        .create();
  }
}
