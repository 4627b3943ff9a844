/*
 * Stand-in for the XG push SDK (a push service that is not rebuilt here): a registration's result with the device's token.
 */
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushRegisterResult implements Serializable {
    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
