/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the modules' log, written to the Android log.
 */
package com.tencent.ysdk.module;

import android.util.Log;

public class ModuleLogger {

    public static void log(String msg) {
        Log.i("YSDK", msg);
    }
}
