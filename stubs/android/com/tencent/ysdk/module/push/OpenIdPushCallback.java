/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): logs the result of the device's and account's push registration.
 */
package com.tencent.ysdk.module.push;

import com.tencent.android.tpush.XGPushOperateCallback;
import com.tencent.ysdk.libware.file.YsdkLogger;

public class OpenIdPushCallback implements XGPushOperateCallback {

    @Override
    public void onSuccess(Object data, int flag) {
        YsdkLogger.info(XGPushModule.TAG, "OpenIdPushCallback registered, token " + data);
    }
}
