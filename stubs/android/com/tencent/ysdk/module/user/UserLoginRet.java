/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): a sign-in result.
 */
package com.tencent.ysdk.module.user;

import com.tencent.ysdk.framework.common.BaseRet;

public class UserLoginRet extends BaseRet {
    public int platform;
    public String open_id = "";
    public int loginType;

    public int getLoginType() {
        return loginType;
    }

    @Override
    public String toString() {
        return "UserLoginRet{ret=" + ret + ", flag=" + flag + ", msg=" + msg + ", platform=" + platform
                + ", open_id=" + open_id + "}";
    }
}
