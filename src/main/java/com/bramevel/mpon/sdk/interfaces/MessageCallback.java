package com.bramevel.mpon.sdk.interfaces;

/**
 * Added and removed through MponSdk, which hands each callback to MessageCenter.
 */
public interface MessageCallback {

    /**
     * 消息回调
     * @param type 消息类型
     * @param msg 消息内容
     */
    void onMessage(int type, Object msg);
}
