package tomates.yt.flasback4.app.honeycomb.ui;

/**
 * Told when a closable panel is closed or dismissed.
 */
public interface CloseListener {
  void onClose();

  void onDismiss();
}
