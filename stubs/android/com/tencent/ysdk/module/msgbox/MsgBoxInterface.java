/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the message box module's calls.
 */
package com.tencent.ysdk.module.msgbox;

import com.tencent.ysdk.module.msgbox.impl.MsgBoxListener;

public interface MsgBoxInterface {
    void registerCallback(MsgBoxListener callback);
}
