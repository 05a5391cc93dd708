/*
 * Exposes the autosync database's videos table through Android's ContentProvider interface. Every
 * operation ignores the URI path and applies the caller's selection to the whole table, and
 * getType reports no MIME type. Writes open the database, run and close it.
 */
package tomates.yt.flasback4.core.autosync;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class AutoSyncVideoProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://tomates.yt.flasback4.autosync");
    /**
     * Set in onCreate, which the platform calls before any other provider method.
     */
    private VideoDatabaseHelper dbHelper;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int deletedRows = db.delete(VideoDatabaseHelper.TABLE_VIDEOS, selection, selectionArgs);
        db.close();
        return deletedRows;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = db.insert(VideoDatabaseHelper.TABLE_VIDEOS, null, values);
        db.close();
        // SQLiteDatabase.insert returns -1 on failure, giving null; a new row id 7 gives
        // CONTENT_URI with /7 appended.
        return id > 0 ? Uri.withAppendedPath(CONTENT_URI, Long.toString(id)) : null;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new VideoDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The database stays open because the returned Cursor still reads from it.
        return db.query(VideoDatabaseHelper.TABLE_VIDEOS, projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int updatedRows = db.update(VideoDatabaseHelper.TABLE_VIDEOS, values,
                selection, selectionArgs);
        db.close();
        return updatedRows;
    }

}
