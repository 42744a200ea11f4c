/*
 * Owns the SQLite file that holds the saved colours. getInstance hands out one shared helper, and
 * getAllColors reads every row into ColorEntry objects. The first time the database is opened,
 * onCreate builds the table and seeds five default colours. Raising the schema version drops the
 * table and every stored row, then reseeds the defaults.
 */
package app.screen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public final class ColorDatabaseHelper extends SQLiteOpenHelper {
    public static ColorDatabaseHelper instance;

    public ColorDatabaseHelper(Context context) {
        // Schema version 1; onUpgrade runs only when this number rises above the version stored in
        // the file.
        super(context, "colors.db", null, 1);
    }

    /** The one helper the app shares, made on first use. */
    public static synchronized ColorDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the long-lived shared
            // helper does not hold on to an Activity. The synchronized method stops two threads
            // from each creating a helper.
            instance = new ColorDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** Every stored colour with its row id, in the order the rows were added. */
    public final ArrayList<ColorEntry> getAllColors() {
        ArrayList<ColorEntry> colors = new ArrayList<>();
        // Ordering by id gives insertion order, because AUTOINCREMENT ids only grow; an empty
        // table gives an empty list.
        Cursor cursor = getReadableDatabase().query("colors", null, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                ColorEntry entry = new ColorEntry(
                        cursor.getInt(cursor.getColumnIndexOrThrow("red")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("green")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("blue")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")));
                entry.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                colors.add(entry);
            }
        } finally {
            // Closed in finally, so the cursor is still closed when a missing column makes
            // getColumnIndexOrThrow throw.
            cursor.close();
        }
        return colors;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE colors(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name TEXT," +
                "red INTEGER," +
                "green INTEGER," +
                "blue INTEGER)");

        // Default colors
        ContentValues values = new ContentValues();

        // On a fresh table these rows get ids 1 to 5 in this order: White, Black, Red, Green,
        // Blue.
        values.put("name", "White");
        values.put("red", 255); values.put("green", 255); values.put("blue", 255);
        db.insert("colors", null, values);
        values.clear();

        values.put("name", "Black");
        values.put("red", 0); values.put("green", 0); values.put("blue", 0);
        db.insert("colors", null, values);
        values.clear();

        values.put("name", "Red");
        values.put("red", 255); values.put("green", 0); values.put("blue", 0);
        db.insert("colors", null, values);
        values.clear();

        values.put("name", "Green");
        values.put("red", 0); values.put("green", 255); values.put("blue", 0);
        db.insert("colors", null, values);
        values.clear();

        values.put("name", "Blue");
        values.put("red", 0); values.put("green", 0); values.put("blue", 255);
        db.insert("colors", null, values);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every saved row is lost here, and the table comes back with only the five defaults.
        db.execSQL("DROP TABLE IF EXISTS colors");
        onCreate(db);
    }
}
