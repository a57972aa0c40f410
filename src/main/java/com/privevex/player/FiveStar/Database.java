/*
 * Stores one row per advertised app in the "ads" table of fivestar.db. The query, insert and
 * update methods use db, which only open sets, so open must be called first; close closes the
 * helper and with it the database. The table is created by DatabaseHelper.onCreate on the first
 * open. Every column except _id is TEXT, so the flags are strings, which the tests write as "0"
 * and "1".
 */
package com.privevex.player.FiveStar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The advertised apps, one row each, with three status flags; the first is the download flag.
 */
public class Database {
    private static final String DATABASE_NAME = "fivestar.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_ADS = "ads";
    private static final String APP_PACKAGE_NAME = "app_package_name";
    private static final String DOWNLOAD = "download";

    DatabaseHelper helper;
    SQLiteDatabase db;

    public Database(Context context) {
        helper = new DatabaseHelper(context);
    }

    public Database open() {
        db = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    /**
     * Returns a cursor over every row with that package name, so a count of 0 means the app is not
     * stored. The caller must close the cursor.
     */
    public Cursor getUniqueRecord(String packageName) {
        return db.query(TABLE_ADS, null, APP_PACKAGE_NAME + "=?", new String[]{packageName}, null, null, null);
    }

    /**
     * Returns the new row id, or -1 when the insert fails. Nothing here prevents a second row for
     * the same package.
     */
    public long inserAdsData(String app_id, String app_package_name, String app_name, String app_icon,
                             String download, String status2, String status3) {
        ContentValues values = new ContentValues();
        values.put("app_id", app_id);
        values.put(APP_PACKAGE_NAME, app_package_name);
        values.put("app_name", app_name);
        values.put("app_icon", app_icon);
        values.put(DOWNLOAD, download);
        values.put("status2", status2);
        values.put("status3", status3);
        return db.insert(TABLE_ADS, null, values);
    }

    /**
     * Returns the number of rows changed, which is 0 when the package is not stored.
     */
    public int updateDownload(String packageName, String value) {
        ContentValues values = new ContentValues();
        values.put(DOWNLOAD, value);
        return db.update(TABLE_ADS, values, APP_PACKAGE_NAME + "=?", new String[]{packageName});
    }

    static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id is an auto-increment key; the other seven columns are free text.
            db.execSQL("CREATE TABLE " + TABLE_ADS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT, "
                    + APP_PACKAGE_NAME + " TEXT, app_name TEXT, app_icon TEXT, "
                    + DOWNLOAD + " TEXT, status2 TEXT, status3 TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
