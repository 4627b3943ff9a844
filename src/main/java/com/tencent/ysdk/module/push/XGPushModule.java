/*
 * Connects the app to the XG push service. Static methods register the device with or without an
 * account id, bind or remove accounts, unregister, and record the notification click that launched
 * the current activity. The overridden methods are receiver callbacks that the push library
 * invokes with event results. Every static method takes its Context or Activity from
 * FrameworkManager, so the framework must hold them before any of these calls. A launch click is
 * stored in the static DataSourceXGPush.clickResult, while a click delivered to the running
 * receiver is passed to PushClickHandler.
 */
package com.tencent.ysdk.module.push;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.ysdk.framework.FrameworkManager;
import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.module.msgbox.impl.DataSourceXGPush;

import org.json.JSONException;
import org.json.JSONObject;

public class XGPushModule extends XGPushBaseReceiver {
    public static final String TAG = "TPush";

    /**
     * An empty or null openId registers the device alone with DefaultPushCallback; any other value
     * registers it under that account with OpenIdPushCallback, so the callback class tells which
     * path was taken.
     */
    public static void init(String openId) {
        YsdkLogger.info(TAG, "XGPushModule init start");

        Context context = FrameworkManager.getInstance().getContext();

        // Library debug output is turned off before registering, so the setting is already in
        // place for the registration call.
        XGPushConfig.enableDebug(context, false);

        if (TextUtils.isEmpty(openId)) {
            YsdkLogger.info(TAG, "Reg openID ：empty");
            XGPushManager.registerPush(context, new DefaultPushCallback());
        } else {
            YsdkLogger.info(TAG, "Reg openID ：" + openId);
            XGPushManager.registerPush(context, openId, new OpenIdPushCallback());
        }
    }

    public static void bindAccount(String openId) {
        // A null or empty id is only logged and the library is not called, so any account already
        // bound stays bound.
        if (TextUtils.isEmpty(openId)) {
            YsdkLogger.info(TAG, "New OpenID Err");
            return;
        }
        YsdkLogger.info(TAG, "bindAccount" + openId);
        XGPushManager.bindAccount(FrameworkManager.getInstance().getContext(), openId);
    }

    public static void unBindAccount() {
        YsdkLogger.info(TAG, "unBindAccount");
        // Removes every account bound on this device rather than a single openId, which is why no
        // id is needed.
        XGPushManager.delAllAccount(FrameworkManager.getInstance().getContext());
    }

    public static void unRegister() {
        YsdkLogger.info(TAG, "unRegister push");
        XGPushManager.unregisterPush(FrameworkManager.getInstance().getContext());
    }

    public static void handleXGIntent() {
        Activity activity = FrameworkManager.getInstance().getActivity();
        // Without a current activity there is no launch intent to inspect, so the method logs and
        // returns.
        if (activity == null) {
            YsdkLogger.error(TAG, "XGPushModule handleXGIntent activity is null 检查YSDK生命周期接入");
            return;
        }
        YsdkLogger.info(TAG, "XGPushModule handleXGIntent" + activity.getLocalClassName());
        XGPushClickedResult click = XGPushManager.onActivityStarted(activity);
        // A non-null result means the activity was opened from a notification; it overwrites any
        // earlier value in the shared field, while a null result leaves the earlier value in
        // place.
        if (click != null) {
            YsdkLogger.info(TAG, "XGPushModule openBy XGPush Click");
            DataSourceXGPush.clickResult = click;
            YsdkLogger.info(TAG, click.toString());
        }

    }

    //透传消息
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        String customContent = message.getCustomContent();
        // Null or empty custom content skips JSON parsing; malformed JSON is caught below and only
        // printed, so a bad payload never escapes this callback.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject json = new JSONObject(customContent);
                if (!json.isNull("key")) {
                    String value = json.getString("key");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    //通知被点击
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Action type 0 is an open of the notification and is the only case forwarded to
        // PushClickHandler; type 2 is a clearing, and any other type does nothing.
        if (message.getActionType() == 0L) {
            //通知在通知栏被点击啦。。。。。
            //APP自己处理点击的相关动作
            text = "通知被打开 :" + message;
            PushClickHandler.handleClick(context,message);
        } else if (message.getActionType() == 2L) {
            text = "通知被清除 :" + message;
        }
    }

    //通知被展示
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
    }

    //注册
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // A zero error code marks success, the only case in which the token is read from the
        // result.
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();
        } else {
            text = message + "注册失败错误码：" + errorCode;
        }
    }

    //反注册
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // Only a non-zero code is treated as a failure; a successful unregister needs no handling
        // here.
        if (errorCode != 0) {
            text = "反注册失败" + errorCode;
        }
    }

    //设置tag
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        // Tag set and tag delete results are both logged with the tag name, plus the error code
        // when it is non-zero.
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        YsdkLogger.info(TAG, text);
    }

    //删除tag
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        YsdkLogger.info(TAG, text);
    }


}
