/*
 * Registers the message box module as "msgBox". When its config switch is on, init builds the data
 * source, manager and presenter in that order, each taking the previous one in its constructor.
 */
package com.tencent.ysdk.module.msgbox.impl;

import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.msgbox.MsgBoxInterface;

public class MsgBoxModule extends BaseModule implements MsgBoxInterface {
    public static final String TAG = "YSDK MSGBOX";

    public MsgBoxDataSource dataSource;
    public MsgBoxManager manager;
    public MsgBoxPresenter presenter;

    public MsgBoxModule() {
        moduleName = "msgBox";
    }

    @Override
    public void init() {
        super.init();
        // Default false: a missing switch leaves all three fields null.
        if (Config.isSwitchEnabled("YSDK_MSG_BOX_SWITCH", false)) {
            dataSource = new MsgBoxDataSource();
            manager = new MsgBoxManager(dataSource);
            presenter = new MsgBoxPresenter(manager);
        } else {
            YsdkLogger.warn(TAG, "MsgBox is closed");
        }
    }

    @Override
    public void registerCallback(MsgBoxListener callback) {
        // With the switch off there is no manager, and the message box takes no callback.
        if (manager != null) {
            // Callbacks go to the manager, which the presenter was also built around.
            manager.registerCallback(callback);
        }
    }
}
