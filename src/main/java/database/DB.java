/*
 * Static SQLite access: init builds an open helper for tc.db at version 1, open obtains the
 * writable database, and update and getFirstObject then act on it. init must run before open, and
 * getFirstObject needs open to have run first, since it uses the database without a null check.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvovio.app.utils.TCObject;

/*
 * The app's SQLite database.
 */
public class DB {
    private static SQLiteOpenHelper helper;
    private static SQLiteDatabase db;

    public static void init(Context ctx) {
        // onCreate creates the ad and messagingsettings tables only when the database file is
        // first created; onUpgrade does nothing.
        helper = new SQLiteOpenHelper(ctx, "tc.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE ad (logged_this_session TEXT)");
                d.execSQL("CREATE TABLE messagingsettings (eventid TEXT, pubnubsubscribekey TEXT, pubnubpublishkey TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        };
    }

    public static void open(Context ctx) {
        // The one writable connection is kept in the static field and shared by all later calls.
        db = helper.getWritableDatabase();
    }

    /* Sets values in every row of table; nothing happens before the database is open. */
    public static void update(String table, ContentValues values) {
        if (db != null) {
            // The null where-clause touches every row; for example, TCApplicationTest expects
            // every ad row's logged_this_session to read 0 after a launch.
            db.update(table, values, null, null);
        }
    }

    /* The first row whose column holds value; an empty row when there is none. */
    public static TCObject getFirstObject(String table, String column, String value) {
        ContentValues row = new ContentValues();
        // Limit 1 returns at most one row; value is bound as a selection argument, while the
        // column name is put into the SQL text.
        try (Cursor c = db.query(table, null, column + " = ?", new String[]{value}, null, null, null, "1")) {
            if (c.moveToFirst()) {
                DatabaseUtils.cursorRowToContentValues(c, row);
            }
        }
        // When no row matches, the TCObject is empty, so its has returns false for every column.
        return new TCObject(row);
    }
}
