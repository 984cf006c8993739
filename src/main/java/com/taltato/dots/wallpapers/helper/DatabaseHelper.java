/*
 * Stores favourite wallpapers in one SQLite table, which is created on first open. Raising
 * DATABASE_VERSION drops the table along with every saved row and then recreates it. addWallpaper
 * inserts a row, readAllData returns all rows as a cursor, and deleteOneRowByImageUrl removes rows
 * by URL.
 */
package com.taltato.dots.wallpapers.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourites. Columns 0 to 6 are id, name, author, thumb_url, image_url, featured ("true" or
 * "false") and category; a row is removed by its image URL.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "Favourites.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "favourites";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " author TEXT, thumb_url TEXT, image_url TEXT, featured TEXT, category TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * There is no duplicate check. Saving the same wallpaper twice gives two rows, and one delete
     * by image_url then removes both.
     */
    public void addWallpaper(String name, String author, String thumb_url, String image_url, boolean featured, String category) {
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("author", author);
        cv.put("thumb_url", thumb_url);
        cv.put("image_url", image_url);
        // Stored as the text "true" or "false" rather than an integer, so readers compare strings.
        cv.put("featured", Boolean.toString(featured));
        cv.put("category", category);
        getWritableDatabase().insert(TABLE_NAME, null, cv);
    }

    /**
     * The caller owns the returned cursor and must close it. There is no ORDER BY, so row order is
     * not guaranteed.
     */
    public Cursor readAllData() {
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME, null);
    }

    public void deleteOneRowByImageUrl(String image_url) {
        getWritableDatabase().delete(TABLE_NAME, "image_url = ?", new String[]{image_url});
    }
}
