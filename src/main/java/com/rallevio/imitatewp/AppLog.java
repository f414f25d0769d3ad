/*
 * Wraps android.util.Log so that every level (d, e, i, v, w) prints only while the static showLog
 * flag is true. enableLogging sets that flag for the whole process, and logging starts enabled.
 */
package com.rallevio.imitatewp;

import android.util.Log;

public class AppLog
{

    private static boolean	showLog	= true;

    public static void d(String tag, String msg)
    {
        if (showLog)
        {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg)
    {
        if (showLog)
        {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable throwable)
    {
        if (showLog)
        {
            Log.e(tag, msg, throwable);
        }
    }

    public static void enableLogging(boolean enabled)
    {
        AppLog.showLog = enabled;
    }

    public static void i(String tag, String msg)
    {
        if (showLog)
        {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg)
    {
        if (showLog)
        {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg)
    {
        if (showLog)
        {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable throwable)
    {
        if (showLog)
        {
            Log.w(tag, msg, throwable);
        }
    }

}
