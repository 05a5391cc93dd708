/*
 * Shows the text of all current subtitle windows in one box centred at the bottom of the video,
 * one window per line. The box is hidden whenever there is no text, and clear empties it.
 */
package tomates.yt.flasback4.core.player.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import tomates.yt.flasback4.core.model.SubtitleWindowSnapshot;

/**
 * The subtitle line at the bottom of the video.
 */
public class DefaultSubtitlesOverlay extends FrameLayout implements SubtitlesOverlay {

    private final TextView text;

    public DefaultSubtitlesOverlay(Context context) {
        super(context);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0xAA000000);
        text.setVisibility(GONE);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void clear() {
        text.setText("");
        text.setVisibility(GONE);
    }

    @Override
    public void setSubtitles(List<SubtitleWindowSnapshot> windows) {
        StringBuilder lines = new StringBuilder();
        for (SubtitleWindowSnapshot window : windows) {
            // A newline goes only between entries, so windows "Hi" and "There" give two lines with
            // no leading or trailing break.
            lines.append(lines.length() > 0 ? "\n" : "").append(window.text);
        }
        text.setText(lines);
        // An empty list leaves the builder empty, so the box is hidden rather than shown blank.
        text.setVisibility(lines.length() > 0 ? VISIBLE : GONE);
    }
}
