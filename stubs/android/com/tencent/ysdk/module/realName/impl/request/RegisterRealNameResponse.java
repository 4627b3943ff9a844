/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the store's answer to a real-name registration (code 0 is success).
 */
package com.tencent.ysdk.module.realName.impl.request;

public class RegisterRealNameResponse {
    public int code;
    public String message;

    @Override
    public String toString() {
        return "RegisterRealNameResponse{code=" + code + ", message=" + message + "}";
    }
}
