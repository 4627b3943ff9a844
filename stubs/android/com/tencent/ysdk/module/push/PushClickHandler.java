/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): hands a tapped notification to the message box's receiver by local broadcast. When that
 * receiver is not registered yet (the app was not running), the click is kept for it until the
 * next sign-in.
 */
package com.tencent.ysdk.module.push;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.module.msgbox.impl.DataSourceXGPush;

public class PushClickHandler {

    public static void handleClick(Context context, XGPushClickedResult result) {
        Intent intent = new Intent("com.tencent.ysdk.Push_LOCAL_BROADCAST_NEW_MSG");
        intent.putExtra("Push_LOCAL_BROADCAST_NEW_MSG", result);
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            YsdkLogger.info(XGPushModule.TAG, "no receiver yet, the click is kept");
            DataSourceXGPush.clickResult = result;
        }
    }
}
