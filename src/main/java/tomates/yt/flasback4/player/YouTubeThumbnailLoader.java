package tomates.yt.flasback4.player;

/** Loads video thumbnails; ThumbnailLoaderBase holds the release bookkeeping. */
public interface YouTubeThumbnailLoader {
}
