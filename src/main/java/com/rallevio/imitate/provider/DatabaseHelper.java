/*
 * Opens the app's SQLite database and defines its schema of two tables, user_record and the
 * read-record table, whose column names come from UserReadRecord. SQLiteOpenHelper calls onCreate
 * when the database file is first made, and calls onUpgrade when the stored version is lower than
 * DATABASE_VERSION.
 */
package com.rallevio.imitate.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rallevio.imitate.constant.UserReadRecord;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes the next open run onUpgrade, which wipes both tables.
     */
    private static int DATABASE_VERSION = 1;

    private static String DATABASE_NAME = "ImitateChineseDB";

    private static String CREATE_USER_RECORD_TABLE_SQL = "CREATE TABLE IF " +
            "NOT EXISTS user_record(user_record_id INTEGER PRIMARY KEY," +
            "fontlib_name TEXT," +
            "update_index INTEGER," +
            "update_time TEXT)";

    /**
     * Built from UserReadRecord's constants, so queries that use those same names match this
     * schema.
     */
    private static String CREATE_USER_READ_RECORD_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + UserReadRecord.TABLE_NAME + "(" +
            UserReadRecord.ID + " INTEGER," +
            UserReadRecord.WORD + " TEXT," +
            UserReadRecord.DATE + " TEXT)";

    private static String DROP_USER_RECORD_TABLE_SQL = "DROP TABLE IF EXISTS user_record";

    private static String DROP_USER_READ_RECORD_TABLE_SQL = "DROP TABLE IF EXISTS " + UserReadRecord.TABLE_NAME;

    public DatabaseHelper(Context context) {
        this(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_USER_RECORD_TABLE_SQL);
        db.execSQL(CREATE_USER_READ_RECORD_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before recreating discards every stored row, and it also clears any old schema
        // before onCreate runs.
        db.execSQL(DROP_USER_RECORD_TABLE_SQL);
        db.execSQL(DROP_USER_READ_RECORD_TABLE_SQL);
        // Reuses onCreate so a fresh and an upgraded database end up with the same tables.
        onCreate(db);
    }
}
