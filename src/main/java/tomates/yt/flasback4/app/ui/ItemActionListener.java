package tomates.yt.flasback4.app.ui;

/**
 * Gets the action picked for an item; returns true when it handled it.
 */
public interface ItemActionListener {
  boolean onItemAction(int id, Object item);
}
