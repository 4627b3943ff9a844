/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): its log, written to the Android log.
 */
package com.tencent.ysdk.libware.file;

import android.util.Log;

public class YsdkLogger {
    private static final String TAG = "YSDK";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
