package tomates.yt.flasback4.core.player.overlay;

import java.util.List;

import tomates.yt.flasback4.core.model.SubtitleWindowSnapshot;

/**
 * Shows the subtitles of the current video over it.
 */
public interface SubtitlesOverlay extends Overlay {
    /** Drops the text of the previous video. */
    void clear();

    /** Shows the text of these subtitle windows, one line each. */
    void setSubtitles(List<SubtitleWindowSnapshot> windows);
}
