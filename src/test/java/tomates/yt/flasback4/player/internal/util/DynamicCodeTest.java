package tomates.yt.flasback4.player.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import tomates.yt.flasback4.R;
import tomates.yt.flasback4.core.player.PlayerView;
import tomates.yt.flasback4.gmsplus1.StyleablePlusOneButtonWithPopup;
import tomates.yt.flasback4.player.internal.ThumbnailLoaderBase;

@RunWith(RobolectricTestRunner.class)
public class DynamicCodeTest {

    @Test
    public void wrapperServesResourcesThemeAndInflatesThroughTheLoader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Resources resources = new Resources(activity.getAssets(), activity.getResources().getDisplayMetrics(),
                activity.getResources().getConfiguration());
        final List<String> loaded = new ArrayList<>();
        ClassLoader loader = new ClassLoader(getClass().getClassLoader()) {
            @Override
            public Class<?> loadClass(String name) throws ClassNotFoundException {
                loaded.add(name);
                return super.loadClass(name);
            }
        };
        DynamicCodeActivityWrapper wrapper = new DynamicCodeActivityWrapper(activity, resources, loader, R.style.Theme_Watch);
        assertSame(resources, wrapper.getResources());
        assertSame(resources, wrapper.getTheme().getResources());

        View root = LayoutInflater.from(wrapper).inflate(R.layout.watch_activity, null);
        View player = root.findViewById(R.id.watch_player);
        assertTrue(player instanceof PlayerView);
        assertSame(wrapper, player.getContext());
        assertTrue(loaded.contains(PlayerView.class.getName()));
        assertTrue(loaded.contains(StyleablePlusOneButtonWithPopup.class.getName()));
    }

    @Test
    public void thumbnailLoaderWarnsOnceWhenNotReleased() {
        ThumbnailLoaderBase loader = new ThumbnailLoaderBase() {
        };
        loader.checkAndRelease();
        loader.checkAndRelease();
        int warnings = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YouTubeAndroidPlayerAPI")) {
            warnings += item.msg.contains("should have called release()") ? 1 : 0;
        }
        assertEquals(1, warnings);
    }
}
