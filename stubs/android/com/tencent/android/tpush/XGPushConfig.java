/*
 * Stand-in for the XG push SDK (a push service that is not rebuilt here): its debug log switch.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushConfig {

    public static void enableDebug(Context context, boolean debug) {
        Log.i("XGPush", "debug " + debug);
    }
}
