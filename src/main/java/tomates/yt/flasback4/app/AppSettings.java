package tomates.yt.flasback4.app;

import android.content.SharedPreferences;

import tomates.yt.flasback4.core.player.PlayerSettings;

/** The user's settings, kept in the default shared preferences. */
public final class AppSettings {
    public static final String KEY_HQ = "hq";
    public static final String KEY_BACKGROUND_PLAYBACK = "background_playback";

    private final SharedPreferences preferences;

    public AppSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public PlayerSettings getPlayerSettings() {
        return new PlayerSettings(preferences.getBoolean(KEY_HQ, false));
    }

    /** Whether leaving the watch screen keeps the video playing. */
    public boolean isBackgroundPlaybackEnabled() {
        return preferences.getBoolean(KEY_BACKGROUND_PLAYBACK, false);
    }
}
