/*
 * Keeps one writable SQLite database in a static field and sends query and insert through it.
 * getDatabase opens it again whenever the field is null or the handle was closed. So closeDatabase
 * can be called at any time, and the next query or insert builds a fresh DatabaseHelper.
 */
package com.rallevio.imitate.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * One shared database from DatabaseHelper; a caller may close it, and the next call opens it again.
 */
public class DatabaseUtil {

    private static SQLiteDatabase database;

    private static synchronized SQLiteDatabase getDatabase(Context context) {
        if (database == null || !database.isOpen()) {
            // Using the application context means the static handle keeps no activity alive after
            // that activity finishes.
            database = new DatabaseHelper(context.getApplicationContext()).getWritableDatabase();
        }
        return database;
    }

    public static Cursor query(Context context, String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        return getDatabase(context).query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public static long insert(Context context, String table, String nullColumnHack, ContentValues values) {
        return getDatabase(context).insert(table, nullColumnHack, values);
    }

    public static synchronized void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
