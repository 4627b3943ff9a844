/*
 * Replacement for the JsBridge library (not served here): handles the page's messages of one name.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
