/*
 * Tracks whether a thumbnail loader has been released. checkAndRelease logs a warning while the
 * loader is unreleased, then marks it released and drops its player reference, so a second call
 * does nothing.
 */
package tomates.yt.flasback4.player.internal;

import tomates.yt.flasback4.player.YouTubePlayer;
import tomates.yt.flasback4.player.YouTubeThumbnailLoader;
import tomates.yt.flasback4.player.internal.util.PlayerLog;

public abstract class ThumbnailLoaderBase implements YouTubeThumbnailLoader {
	private boolean released;
	private YouTubePlayer player;

	private boolean needsRelease() {
		return !released;
	}
	
	public final void checkAndRelease() {
		if (needsRelease()) {
			PlayerLog.warn("The finalize() method for a YouTubeThumbnailLoader has work to do. You should have called release().");
			// Setting released here makes needsRelease false, so any later call skips both the
			// warning and the reset.
			if (needsRelease()) {
				released = true;
				this.player = null;
			}
		}
	}
}
