/*
 * Exercises the auto-sync video provider through a content resolver, as an app would use it. Rows
 * of video_uri and sync_ongoing are inserted, filtered by a selection, updated and deleted, and
 * each call's returned count is checked. The tests count only rows they insert themselves.
 */
package tomates.yt.flasback4.core.autosync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoSyncVideoProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Registers the provider under the authority that CONTENT_URI uses, so the resolver routes
        // every call in these tests to it.
        Robolectric.setupContentProvider(AutoSyncVideoProvider.class, "tomates.yt.flasback4.autosync");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Builds one row; syncing is 0 or 1 and is matched later as the string "0" or "1" in
     * selections.
     */
    private static ContentValues row(String uri, int syncing) {
        ContentValues values = new ContentValues();
        values.put("video_uri", uri);
        values.put("sync_ongoing", syncing);
        return values;
    }

    @Test
    public void insertQueryUpdateDeleteThroughResolver() {
        Uri first = resolver.insert(AutoSyncVideoProvider.CONTENT_URI, row("video://a", 0));
        resolver.insert(AutoSyncVideoProvider.CONTENT_URI, row("video://b", 1));
        // Insert returns CONTENT_URI with the new row id appended, and here the first row gets id
        // 1.
        assertEquals("content://tomates.yt.flasback4.autosync/1", first.toString());

        // The projection keeps a single column, and the ? is filled with "1", so only the syncing
        // row b comes back.
        try (Cursor cursor = resolver.query(AutoSyncVideoProvider.CONTENT_URI,
                new String[] {"video_uri"}, "sync_ongoing = ?", new String[] {"1"}, null)) {
            assertEquals(1, cursor.getCount());
            assertEquals(1, cursor.getColumnCount());
            assertTrue(cursor.moveToFirst());
            assertEquals("video://b", cursor.getString(0));
        }

        ContentValues done = new ContentValues();
        done.put("sync_ongoing", 0);
        // Update returns how many rows changed; only b matches, which leaves both rows with
        // sync_ongoing 0.
        assertEquals(1, resolver.update(AutoSyncVideoProvider.CONTENT_URI, done, "video_uri = ?",
                new String[] {"video://b"}));
        // Both rows now match, so the delete removes two and the unfiltered query below finds
        // none.
        assertEquals(2, resolver.delete(AutoSyncVideoProvider.CONTENT_URI, "sync_ongoing = ?",
                new String[] {"0"}));
        try (Cursor cursor = resolver.query(AutoSyncVideoProvider.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void insertReturnsNullOnFailureAndUriIsNotInspected() {
        // Empty values make insert return null instead of a row URI, and no row is added.
        assertNull(resolver.insert(AutoSyncVideoProvider.CONTENT_URI, new ContentValues()));
        resolver.insert(AutoSyncVideoProvider.CONTENT_URI, row("video://a", 0));
        resolver.insert(AutoSyncVideoProvider.CONTENT_URI, row("video://b", 0));
        // A row URI still acts on the whole table: only the selection limits it.
        assertEquals(2, resolver.delete(Uri.withAppendedPath(AutoSyncVideoProvider.CONTENT_URI, "1"),
                null, null));
    }
}
