/*
 * Stand-in for the XG push SDK (a push service that is not rebuilt here): the receiver of an operation's result (data: the device's token for a registration).
 */
package com.tencent.android.tpush;

public interface XGPushOperateCallback {
    void onSuccess(Object data, int flag);
}
