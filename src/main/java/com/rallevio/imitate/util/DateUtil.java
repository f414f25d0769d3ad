package com.rallevio.imitate.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * The current date and time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentDateTime() {
        // Locale.US keeps ASCII digits in every device locale. A new formatter is built each call
        // because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
