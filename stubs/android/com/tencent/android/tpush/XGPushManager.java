/*
 * Stand-in for the XG push SDK (a push service that is not rebuilt here): the device's registration and the account bound to it. Each operation is done at once and
 * its callback answered; the service's own side is not rebuilt.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {
    private static final String TAG = "XGPush";
    private static String token;

    public static void registerPush(Context context, XGPushOperateCallback callback) {
        registerPush(context, null, callback);
    }

    public static synchronized void registerPush(Context context, String account, XGPushOperateCallback callback) {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        if (account != null) {
            bindAccount(context, account);
        }
        callback.onSuccess(token, 0);
    }

    public static void bindAccount(Context context, String account) {
        Log.i(TAG, "account bound: " + account);
    }

    public static void delAllAccount(Context context) {
        Log.i(TAG, "all accounts unbound");
    }

    public static synchronized void unregisterPush(Context context) {
        token = null;
        Log.i(TAG, "unregistered");
    }

    /** The click that opened this activity from a notification, if one did. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return (XGPushClickedResult) activity.getIntent().getSerializableExtra(XGPushBaseReceiver.EXTRA_RESULT);
    }
}
