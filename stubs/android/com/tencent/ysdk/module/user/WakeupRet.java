/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the result of being woken by another app.
 */
package com.tencent.ysdk.module.user;

import com.tencent.ysdk.framework.common.BaseRet;

public class WakeupRet extends BaseRet {
    public int platform;
    public String open_id = "";
}
