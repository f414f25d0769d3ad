/*
 * Checks and records which words the user has read, using the read-record table through
 * DatabaseUtil. A lookup filters on the word column and closes both its cursor and the database
 * afterwards. An insert stores the word with the current date-time and reports success from the
 * returned row key.
 */
package com.rallevio.imitate.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.rallevio.imitate.constant.UserReadRecord;
import com.rallevio.imitate.util.DateUtil;

public class UserReadRecordUtil {

    public static boolean queryWordIsReadOrNot(String word,Context context) {
        boolean flag = false;
        Cursor cursor = DatabaseUtil.query(context,UserReadRecord.TABLE_NAME,new String[]{UserReadRecord.WORD},UserReadRecord.WORD+"=?",new String[]{word},null,null,null);
        // moveToFirst succeeds only when at least one row holds this exact word, so any match,
        // including duplicates, counts as read.
        if(cursor.moveToFirst()){
            flag = true;
        }
        closedb(cursor);
        return flag;
    }

    public static boolean insertReadWord(Context context,String word) {
        boolean flag = false;
        ContentValues contentValues = new ContentValues();
        contentValues.put(UserReadRecord.WORD,word);
        // The date is taken at insert time, not passed in by the caller.
        contentValues.put(UserReadRecord.DATE, DateUtil.getCurrentDateTime());
        long key = DatabaseUtil.insert(context, UserReadRecord.TABLE_NAME, UserReadRecord.ID, contentValues);
        // Only a positive row key counts as success; zero or a negative key yields false.
        if(key > 0) {
            flag = true;
        }
        return flag;
    }

    private static void closedb(Cursor cursor) {
        cursor.close();
        DatabaseUtil.closeDatabase();
    }
}
