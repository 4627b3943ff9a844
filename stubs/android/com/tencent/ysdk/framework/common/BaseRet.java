/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): a result's code, flag and message.
 */
package com.tencent.ysdk.framework.common;

public class BaseRet {
    public int ret;
    public int flag;
    public String msg = "";

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{ret=" + ret + ", flag=" + flag + ", msg=" + msg + "}";
    }
}
