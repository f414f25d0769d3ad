package com.rallevio.imitatewp;

import android.util.Log;

public class AppLog
{

    private static boolean	showLog	= true;

    public static void d(String s, String s1)
    {
        if (showLog)
        {
            Log.d(s, s1);
        }
    }

    public static void e(String s, String s1)
    {
        if (showLog)
        {
            Log.e(s, s1);
        }
    }

    public static void e(String s, String s1, Throwable throwable)
    {
        if (showLog)
        {
            Log.e(s, s1, throwable);
        }
    }

    public static void enableLogging(boolean flag)
    {
        AppLog.showLog = flag;
    }

    public static void i(String s, String s1)
    {
        if (showLog)
        {
            Log.i(s, s1);
        }
    }

    public static void v(String s, String s1)
    {
        if (showLog)
        {
            Log.v(s, s1);
        }
    }

    public static void w(String s, String s1)
    {
        if (showLog)
        {
            Log.w(s, s1);
        }
    }

    public static void w(String s, String s1, Throwable throwable)
    {
        if (showLog)
        {
            Log.w(s, s1, throwable);
        }
    }

}
