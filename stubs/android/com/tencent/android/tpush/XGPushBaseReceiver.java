/*
 * Stand-in for the XG push SDK (a push service that is not rebuilt here): the app's receiver of the push service's broadcasts. Each broadcast names the callback it is
 * for (EXTRA_TYPE) and carries its result, code and tag.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_TAG = "tag";
    public static final int TYPE_TEXT_MESSAGE = 1;
    public static final int TYPE_SHOWED = 2;
    public static final int TYPE_CLICKED = 3;
    public static final int TYPE_REGISTER = 4;
    public static final int TYPE_UNREGISTER = 5;
    public static final int TYPE_SET_TAG = 6;
    public static final int TYPE_DELETE_TAG = 7;

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable result = intent.getSerializableExtra(EXTRA_RESULT);
        int code = intent.getIntExtra(EXTRA_CODE, 0);
        String tag = intent.getStringExtra(EXTRA_TAG);
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_TEXT_MESSAGE:
                onTextMessage(context, (XGPushTextMessage) result);
                break;
            case TYPE_SHOWED:
                onNotifactionShowedResult(context, (XGPushShowedResult) result);
                break;
            case TYPE_CLICKED:
                onNotifactionClickedResult(context, (XGPushClickedResult) result);
                break;
            case TYPE_REGISTER:
                onRegisterResult(context, code, (XGPushRegisterResult) result);
                break;
            case TYPE_UNREGISTER:
                onUnregisterResult(context, code);
                break;
            case TYPE_SET_TAG:
                onSetTagResult(context, code, tag);
                break;
            case TYPE_DELETE_TAG:
                onDeleteTagResult(context, code, tag);
                break;
            default:
                break;
        }
    }

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);
}
