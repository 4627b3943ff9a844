/*
 * Sends SDK messages to Android's log under one tag; w, e and i drop a null message, while d and
 * log go through the two-argument log, whose body is empty, so they write nothing.
 */
package com.bramevel.mpon.sdk.utils;

import android.util.Log;

public class MponLog {
    //全局日志开关
    public static final boolean DEBUG = false;
    public static final String TAG = "mponLog";

    public static void d(String msg) {
        log(msg);
    }

    public static void w(String msg) {
        if (null == msg)
            return;
        Log.w(TAG, "" + msg);
    }

    public static void e(String msg) {
        if (null == msg)
            return;
        Log.e(TAG, "" + msg);
    }

    public static void e(String msg, Throwable e) {
        // There is no null check here, so a null msg is logged as the text "null".
        Log.e(TAG, "" + msg, e);
    }

    public static void i(String msg) {
        if (null == msg)
            return;
        Log.i(TAG, "" + msg);
    }

    public static void log(String log) {
        log(TAG, log);
    }

    public static void log(String tag, String log) {
    }
}
