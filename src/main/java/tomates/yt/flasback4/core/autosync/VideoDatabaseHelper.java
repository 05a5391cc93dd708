/*
 * Creates and opens the autosync SQLite database, which holds one videos table: an autoincrement
 * id, a video URI as text and an integer flag for a sync in progress.
 */
package tomates.yt.flasback4.core.autosync;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class VideoDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "autosync.db";
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_VIDEOS = "videos";
    /**
     * _id as the key column follows the Android convention that cursor adapters expect.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_URI = "video_uri";
    public static final String COLUMN_SYNC_ONGOING = "sync_ongoing";

    public VideoDatabaseHelper(Context context) {
        // The null factory selects the default cursor factory; the file itself opens on the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // onCreate runs only for a new database file, so the table is always built fresh here.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEOS);
        database.execSQL("CREATE TABLE " + TABLE_VIDEOS + " (" +
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                COLUMN_URI + " TEXT," +
                COLUMN_SYNC_ONGOING + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
