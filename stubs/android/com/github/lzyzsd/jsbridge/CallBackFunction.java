/*
 * Replacement for the JsBridge library (not served here): the reply to one bridge message.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
