package tomates.yt.flasback4.core.transfer;

/**
 * An upload in progress.
 */
public final class Transfer {
  public final String title;

  public Transfer(String title) {
    this.title = title;
  }
}
