/*
 * Receives push-click results over a local broadcast and shows their extra message through
 * MsgBoxPresenter. A message is shown when its openid is empty, "null" or matches the last
 * logged-in account. The constructor registers the receiver, initialises push and installs itself
 * as the inner login listener. Each successful qualifying login binds the push account and then
 * shows any click stored in the static clickResult, which holds a click that arrived before login.
 */
package com.tencent.ysdk.module.msgbox.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.ysdk.framework.FrameworkManager;
import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.module.push.XGPushModule;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginCallback;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.json.JSONObject;

/**
 * 通知栏推送数据源
 */
public class DataSourceXGPush extends BroadcastReceiver
        implements UserLoginCallback {

    // 当APP进程被回收的时候：用户点了推送消息，但消息还没有登录的时候，暂存消息内容用于展示
    public static XGPushClickedResult clickResult = null;
    /**
     * 记录前一次登录的账号 openid
     */
    public String openId = null;

    /**
     * Receives the extra_msg text of each message that passes the openid check.
     */
    public MsgBoxPresenter presenter;

    public DataSourceXGPush(MsgBoxPresenter presenter) {
        this.presenter = presenter;
        registerLocalBroadcast();
        XGPushModule.init(null);
        UserApi.setUserInnerLoginListener(this);
    }

    private void showPendingClickResult(){
        YsdkLogger.info("TPush","Check Click Result And Show");
        if(clickResult != null){
            showClickedMessage(clickResult);
            // Cleared after showing, so a stored click is shown at most once.
            clickResult = null;
            YsdkLogger.info("TPush","Find ClickResult And Show");
        }else {
            YsdkLogger.info("TPush","Not Find ClickResult");
        }
    }

    @Override
    public void onLogin(UserLoginRet ret) {
        if (ret == null) {
            return;
        }
        if (ret.ret == 0 && ret.flag == 0) {
            // openId is set before showPendingClickResult so the stored message is checked against
            // the account that just logged in.
            if(ret.getLoginType() == 0 || 1==ret.getLoginType()){
                openId = ret.open_id;
                XGPushModule.bindAccount(openId);
                // 登录绑定完后使用
                showPendingClickResult();
            }
        } else {
            // On a failed login, login type 3 unbinds the push account; other types are only
            // logged.
            if (3 == ret.getLoginType()) {
                XGPushModule.unBindAccount();
            } else {
                YsdkLogger.error(MsgBoxModule.TAG, "MsgBox login Fail");
            }
        }
    }

    /**
     * 通知栏 注册接受的广播
     */
    public void registerLocalBroadcast() {
        YsdkLogger.info("TPush","registerInnerXGBroadcast");
        IntentFilter intentFilter = new IntentFilter("com.tencent.ysdk.Push_LOCAL_BROADCAST_NEW_MSG");
        Context context = FrameworkManager.getInstance().getContext();
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
    }

    /**
     * 通知栏 接受发送过来的消息
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        YsdkLogger.info("TPush","On Receive :"+intent.getAction());

        // Expects the XGPushClickedResult under the extra key "Push_LOCAL_BROADCAST_NEW_MSG".
        XGPushClickedResult clickedResult= (XGPushClickedResult)intent.getSerializableExtra("Push_LOCAL_BROADCAST_NEW_MSG");
        showClickedMessage(clickedResult);
    }

    public void showClickedMessage(XGPushClickedResult clickedResult) {
        YsdkLogger.info("TPush","showXGMsg");
        String customContent = clickedResult.getCustomContent();
        try {
            JSONObject json = new JSONObject(customContent);
            String uuid = json.getString("openid");
            // Example: custom content {"openid":"u1","extra_msg":"hi"} shows "hi" only when openId
            // is "u1", while an openid of "" or "null" is shown for any account.
            if (TextUtils.isEmpty(uuid) || "null".equals(uuid) || uuid.equals(openId)) {
                String extraMsg = json.getString("extra_msg");
                presenter.showMessage(extraMsg);
            } else {
                YsdkLogger.info("TPush","Nothing to showXGMsg");
            }
        } catch (Exception e) {
            YsdkLogger.error("TPush","showXGMsg Err");
            return;
        }
    }


}
