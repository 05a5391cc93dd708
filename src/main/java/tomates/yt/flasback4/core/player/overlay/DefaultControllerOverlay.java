/*
 * Builds the controller's view tree in code. One container, shown or hidden as a unit, holds a
 * centred row of previous, play/pause and next buttons and a bottom bar with the time text,
 * TimeBar and fullscreen button. A loading spinner and a message line sit outside it. setPlaying,
 * setPaused, showEnded and the other state calls keep the playing and ended flags. Those flags
 * decide what the play button asks the listener for, and together with autoHide they drive one
 * delayed runnable that hides the controls. Every layout flag feeds into updateButtons, which
 * recomputes each button's visibility.
 */
package tomates.yt.flasback4.core.player.overlay;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import tomates.yt.flasback4.R;

/**
 * The playback controls: previous, play/pause and next in the middle, the time and time bar with
 * the fullscreen button at the bottom, a spinner while loading or buffering, and a message line.
 * A tap shows the controls, or hides them when hide-on-tap is set; with auto-hide they hide
 * themselves while playing.
 */
public class DefaultControllerOverlay extends FrameLayout implements ControllerOverlay,
        View.OnClickListener, TimeBar.Listener {

    /** The buttons that the controller listener has no call for. */
    public interface ButtonListener {
        /**
         * Reached only while the next button is visible, and that requires hasNext to be set.
         */
        void onNext();

        void onPrevious();

        /**
         * Receives the wanted new state, the opposite of the current fullscreen flag; the
         * overlay's own flag changes only when setFullscreen is called.
         */
        void onFullscreen(boolean fullscreen);

        /** The controls were locked in fullscreen or let go (setLockedInFullscreen). */
        default void onLockChanged(boolean locked) {
        }
    }

    /**
     * Delay in milliseconds after a show, a seek or the start of playback before the controls hide
     * themselves.
     */
    private static final int AUTO_HIDE_MS = 3000;

    private final View controls;
    private final ImageButton previousButton;
    private final ImageButton playButton;
    private final ImageButton nextButton;
    private final Button fullscreenButton;
    private final TextView timeText;
    private final TimeBar timeBar;
    private final ProgressBar spinner;
    private final TextView message;
    /**
     * A single shared instance, so removeCallbacks can cancel a hide posted earlier.
     */
    private final Runnable autoHider = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    private ControllerOverlayListener listener;
    private ButtonListener buttonListener;
    private boolean playing;
    private boolean ended;
    /**
     * Starts true because the controls container is added visible.
     */
    private boolean showing = true;
    private boolean fullscreen;
    private boolean showFullscreen = true;
    private boolean showFullscreenInPortrait;
    private boolean lockedInFullscreen;
    private boolean showButtonsWhenNotFullscreen = true;
    /**
     * autoHide and hideOnTap both start on. By default, a tap while the controls are shown hides
     * them, and they also hide 3 s after playback starts.
     */
    private boolean autoHide = true;
    private boolean hideOnTap = true;
    private boolean hasNext;
    private boolean hasPrevious;

    public DefaultControllerOverlay(Context context) {
        super(context);
        previousButton = button(android.R.drawable.ic_media_previous);
        playButton = button(android.R.drawable.ic_media_play);
        nextButton = button(android.R.drawable.ic_media_next);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        buttons.addView(previousButton);
        buttons.addView(playButton);
        buttons.addView(nextButton);

        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        timeBar = new TimeBar(context);
        timeBar.setListener(this);
        fullscreenButton = new Button(context);
        fullscreenButton.setOnClickListener(this);
        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x99000000);
        bottom.addView(timeText);
        // Zero width with weight 1 lets the time bar take whatever width the time text and
        // fullscreen button leave.
        bottom.addView(timeBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(fullscreenButton);

        FrameLayout controlsLayout = new FrameLayout(context);
        controlsLayout.addView(buttons,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controlsLayout.addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        controls = controlsLayout;
        addView(controls);

        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        message.setVisibility(GONE);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP));
        setOnClickListener(this);
        // Applies the starting flags, so previous and next stay invisible until setHasPrevious or
        // setHasNext is called with true.
        updateButtons();
    }

    /**
     * Makes a transparent image button whose taps come to onClick, like every other button here.
     */
    private ImageButton button(int icon) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(icon);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setListener(ControllerOverlayListener listener) {
        this.listener = listener;
    }

    public void setButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public TimeBar getTimeBar() {
        return timeBar;
    }

    @Override
    public void onClick(View view) {
        if (view == playButton) {
            if (listener != null) {
                // The play button asks the listener to pause while playing, to start after
                // playback has ended, and to resume in every other case, such as after a pause or
                // while loading.
                if (playing) {
                    listener.pause();
                } else if (ended) {
                    listener.start();
                } else {
                    listener.resume();
                }
            }
        } else if (view == previousButton || view == nextButton) {
            if (buttonListener != null) {
                if (view == nextButton) {
                    buttonListener.onNext();
                } else {
                    buttonListener.onPrevious();
                }
            }
        } else if (view == fullscreenButton) {
            if (buttonListener != null) {
                buttonListener.onFullscreen(!fullscreen);
            }
        } else if (showing && hideOnTap) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * Called when the user lets go of the time bar; the countdown restarts so the controls stay up
     * for the full delay after a seek.
     */
    @Override
    public void onSeek(int millis) {
        if (listener != null) {
            listener.seekTo(millis);
        }
        scheduleAutoHide();
    }

    @Override
    public void showControls() {
        showing = true;
        controls.setVisibility(VISIBLE);
        if (listener != null) {
            listener.show();
        }
        scheduleAutoHide();
    }

    @Override
    public void hideControls() {
        // Drops any pending auto-hide so it cannot hide the controls and notify the listener a
        // second time.
        removeCallbacks(autoHider);
        showing = false;
        controls.setVisibility(INVISIBLE);
        if (listener != null) {
            listener.hide();
        }
    }

    /**
     * Always cancels the pending hide first, so at most one is queued. A new one is posted only
     * while autoHide is on, playback is running and the controls are showing. For example,
     * setPaused clears playing before it calls showControls, so the controls stay up with no
     * countdown.
     */
    private void scheduleAutoHide() {
        removeCallbacks(autoHider);
        if (autoHide && playing && showing) {
            postDelayed(autoHider, AUTO_HIDE_MS);
        }
    }

    @Override
    public void setPlaying() {
        playing = true;
        ended = false;
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        spinner.setVisibility(GONE);
        message.setVisibility(GONE);
        // Starts the countdown only if the controls are showing; hidden controls stay hidden.
        scheduleAutoHide();
    }

    @Override
    public void setPaused() {
        playing = false;
        playButton.setImageResource(android.R.drawable.ic_media_play);
        spinner.setVisibility(GONE);
        // playing is already false here, so the scheduleAutoHide inside showControls only cancels.
        showControls();
    }

    @Override
    public void setLoading() {
        playing = false;
        // Clearing ended means the play button resumes rather than restarts while this new item
        // loads.
        ended = false;
        playButton.setImageResource(android.R.drawable.ic_media_play);
        message.setVisibility(GONE);
        spinner.setVisibility(VISIBLE);
        // Resets the text and the bar to 0:00 / 0:00; a bar the user is dragging keeps its
        // position, because TimeBar ignores updates while tracked.
        setTimes(0, 0, 0);
    }

    @Override
    public void showBuffering() {
        spinner.setVisibility(VISIBLE);
    }

    @Override
    public void hideBuffering() {
        spinner.setVisibility(GONE);
    }

    @Override
    public void showMessage(String text, boolean isError) {
        // A message replaces the spinner instead of showing beside it.
        spinner.setVisibility(GONE);
        message.setText(text);
        message.setTextColor(isError ? Color.RED : Color.WHITE);
        message.setVisibility(VISIBLE);
    }

    @Override
    public void showEnded() {
        playing = false;
        // With ended set, the next play tap calls start instead of resume.
        ended = true;
        playButton.setImageResource(android.R.drawable.ic_media_play);
        spinner.setVisibility(GONE);
        showControls();
    }

    @Override
    public void showError() {
        // ended keeps its old value, so after an error the play tap calls resume unless playback
        // had already ended.
        playing = false;
        spinner.setVisibility(GONE);
        showControls();
    }

    @Override
    public void setScrubbingEnabled(boolean enabled) {
        timeBar.setEnabled(enabled);
    }

    @Override
    public void setTimes(int currentMillis, int durationMillis, int bufferedPercent) {
        timeBar.setTimes(currentMillis, durationMillis, bufferedPercent);
        // Example: 125000 ms and 600000 ms give "2:05 / 10:00".
        timeText.setText(format(currentMillis) + " / " + format(durationMillis));
    }

    private static String format(int millis) {
        // Integer division drops the leftover milliseconds, and minutes are not wrapped into
        // hours, so 3725000 ms reads "62:05".
        int seconds = millis / 1000;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Centre and space act as a tap on the play button, so they go through the same
        // playing/ended choice.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_SPACE) {
            onClick(playButton);
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Reports the release of the same two keys as handled, matching onKeyDown.
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_SPACE;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        updateButtons();
    }

    @Override
    public void setShowFullscreen(boolean show) {
        showFullscreen = show;
        updateButtons();
    }

    public void setShowFullscreenInPortrait(boolean show) {
        showFullscreenInPortrait = show;
        updateButtons();
    }

    /** Docked: the player stays fullscreen, so there is no button to leave it. */
    public void setLockedInFullscreen(boolean locked) {
        // The button listener is told on every call, even when the value is unchanged.
        lockedInFullscreen = locked;
        updateButtons();
        if (buttonListener != null) {
            buttonListener.onLockChanged(locked);
        }
    }

    public void setShowButtonsWhenNotFullscreen(boolean show) {
        showButtonsWhenNotFullscreen = show;
        updateButtons();
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        // Turning auto-hide off cancels any pending hide. Turning it on starts the countdown if
        // playback is running and the controls are showing.
        scheduleAutoHide();
    }

    public void setHideOnTap(boolean hideOnTap) {
        // Read only on the next tap; no timer is touched.
        this.hideOnTap = hideOnTap;
    }

    @Override
    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
        updateButtons();
    }

    @Override
    public void setHasPrevious(boolean hasPrevious) {
        this.hasPrevious = hasPrevious;
        updateButtons();
    }

    private void updateButtons() {
        // Play, previous and next show only in fullscreen or when showButtonsWhenNotFullscreen is
        // set, and previous and next also need their has flags. INVISIBLE keeps the row's spacing,
        // so the play button keeps its place.
        boolean buttons = fullscreen || showButtonsWhenNotFullscreen;
        playButton.setVisibility(buttons ? VISIBLE : INVISIBLE);
        previousButton.setVisibility(buttons && hasPrevious ? VISIBLE : INVISIBLE);
        nextButton.setVisibility(buttons && hasNext ? VISIBLE : INVISIBLE);
        // Any orientation but landscape, including an undefined one, counts as portrait.
        boolean portrait = getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
        // Example: in portrait, not fullscreen, with showFullscreenInPortrait off, the button is
        // GONE. Turning to landscape brings it back through onConfigurationChanged, unless it is
        // locked or showFullscreen is off.
        fullscreenButton.setVisibility(showFullscreen && !lockedInFullscreen
                && (fullscreen || !portrait || showFullscreenInPortrait) ? VISIBLE : GONE);
        // The label offers the opposite of the current state.
        fullscreenButton.setText(fullscreen ? R.string.player_exit_fullscreen
                : R.string.player_fullscreen);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation decides whether the fullscreen button shows, so the buttons are recomputed
        // on each configuration change.
        updateButtons();
    }

    // One stream quality, one style and no caption tracks are offered, so these change nothing.
    @Override
    public void setStyle(Style style) {
    }

    @Override
    public void setSupportsQualityToggle(boolean supports) {
    }

    @Override
    public void setHQ(boolean hq) {
    }

    @Override
    public void setHQisHD(boolean hd) {
    }

    @Override
    public void setHasCc(boolean hasCc) {
    }

    @Override
    public void setCcEnabled(boolean enabled) {
    }

    @Override
    public void setTracks(List tracks) {
    }
}
