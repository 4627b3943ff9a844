/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): shows the message box's messages on the activity in front. It makes the push data source
 * that feeds it.
 */
package com.tencent.ysdk.module.msgbox.impl;

import android.app.Activity;
import android.app.AlertDialog;

import com.tencent.ysdk.framework.FrameworkManager;
import com.tencent.ysdk.libware.file.YsdkLogger;

public class MsgBoxPresenter {
    public final MsgBoxManager manager;
    public final DataSourceXGPush pushSource;

    public MsgBoxPresenter(MsgBoxManager manager) {
        this.manager = manager;
        this.pushSource = new DataSourceXGPush(this);
    }

    public void showMessage(String message) {
        Activity activity = FrameworkManager.getInstance().getActivity();
        if (activity == null || activity.isFinishing()) {
            YsdkLogger.error(MsgBoxModule.TAG, "no activity in front for the message " + message);
            return;
        }
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
