package tomates.yt.flasback4.app.ui;

import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.transfer.Transfer;

/**
 * A row of My uploads: an upload in progress or an uploaded video.
 */
public final class UploadEntry {
  public final Transfer transfer;
  public final Video video;

  public UploadEntry(Transfer transfer) {
    this.transfer = transfer;
    this.video = null;
  }

  public UploadEntry(Video video) {
    this.transfer = null;
    this.video = video;
  }

  public boolean hasVideo() {
    return video != null;
  }
}
