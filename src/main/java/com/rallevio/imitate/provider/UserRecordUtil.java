package com.rallevio.imitate.provider;

import android.content.ContentValues;
import android.content.Context;

import com.rallevio.imitate.util.DateUtil;

public class UserRecordUtil {

    /**
     * Stores where the user left off: the font library and the index of the word shown.
     */
    public static boolean insertLatestUserRecord(Context context, String fontLib, int index) {
        ContentValues values = new ContentValues();
        values.put("fontlib_name", fontLib);
        values.put("update_index", index);
        values.put("update_time", DateUtil.getCurrentDateTime());
        // insert gives the new row id, or -1 when the row could not be written, so only a positive
        // id counts as stored.
        return DatabaseUtil.insert(context, "user_record", null, values) > 0;
    }
}
