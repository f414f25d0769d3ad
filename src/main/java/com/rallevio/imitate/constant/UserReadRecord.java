/*
 * Names the user_read_record table and its columns as shared constants, and carries one record's
 * id, word and date as mutable strings.
 */
package com.rallevio.imitate.constant;

public class UserReadRecord {

    public static String TABLE_NAME = "user_read_record";

    public static String WORD = "record_font";

    public static String ID = "record_id";

    public static String DATE = "record_date";

    private String recordID;

    private String recordWord;

    private String recordDate;

    public UserReadRecord(){
    }

    /**
     * Arguments come in the order id, date, word, which differs from the field order, so callers
     * must pass the date second.
     */
    public UserReadRecord(String recordID, String recordDate, String recordWord) {
        this.recordID = recordID;
        this.recordWord = recordWord;
        this.recordDate = recordDate;
    }

    public String getRecordID() {
        return recordID;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public String getRecordWord() {
        return recordWord;
    }

    public void setRecordWord(String recordWord) {
        this.recordWord = recordWord;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }
}
