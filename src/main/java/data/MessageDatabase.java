/*
 * SQLite helper for two tables: rated holds a message's rating, text and title keyed by (grp,
 * idx), and settings holds named ints. open must run before any read or write, since every query
 * goes through the db field it sets.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;

import java.util.ArrayList;

import model.MessageItem;

/**
 * Rated messages, one row per group and index, and a table of int settings (the exit counter
 * "asche" and the colours that ColorPicker keeps).
 */
public class MessageDatabase extends SQLiteOpenHelper {
    public static final String TEXT_COLOR = "text_color", BACKGROUND_COLOR = "background_color";

    private SQLiteDatabase db;

    public MessageDatabase(Context context) {
        // Version 1 with an empty onUpgrade: onCreate builds the tables only when the database is
        // first made.
        super(context, "messages.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The (grp, idx) primary key is what lets insert's CONFLICT_REPLACE overwrite a message's
        // earlier row instead of adding a second one.
        db.execSQL("CREATE TABLE rated (grp INTEGER, idx INTEGER, rating INTEGER, text TEXT, title TEXT,"
                + " PRIMARY KEY (grp, idx))");
        db.execSQL("CREATE TABLE settings (name TEXT PRIMARY KEY, value INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    /** A new rating of the same message replaces the old row. */
    public void insert(int group, int index, String rating, String text, String title) {
        ContentValues values = new ContentValues();
        values.put("grp", group);
        values.put("idx", index);
        // The rating arrives as text and is stored as an integer, e.g. "2" for three stars; text
        // that is not a number throws NumberFormatException.
        values.put("rating", Integer.parseInt(rating));
        values.put("text", text);
        values.put("title", title);
        db.insertWithOnConflict("rated", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<MessageItem> getRated() {
        ArrayList<MessageItem> rated = new ArrayList<>();
        // Columns are listed in the order the five-argument MessageItem constructor takes them,
        // and rows come sorted by grp, then idx.
        try (Cursor c = db.query("rated", new String[]{"title", "text", "rating", "grp", "idx"},
                null, null, null, null, "grp, idx")) {
            while (c.moveToNext())
                rated.add(new MessageItem(c.getString(0), c.getString(1), c.getInt(2), c.getInt(3), c.getInt(4)));
        }
        return rated;
    }

    public int getInt(String key, int defaultValue) {
        try (Cursor c = db.query("settings", new String[]{"value"}, "name = ?", new String[]{key},
                null, null, null)) {
            // An unknown key yields the default, so getTextColor returns black until a text colour
            // is stored.
            return c.moveToFirst() ? c.getInt(0) : defaultValue;
        }
    }

    public void putInt(String key, int value) {
        ContentValues values = new ContentValues();
        values.put("name", key);
        values.put("value", value);
        db.insertWithOnConflict("settings", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int getTextColor() {
        return getInt(TEXT_COLOR, Color.BLACK);
    }

    public int getBackgroundColor() {
        return getInt(BACKGROUND_COLOR, Color.WHITE);
    }
}
