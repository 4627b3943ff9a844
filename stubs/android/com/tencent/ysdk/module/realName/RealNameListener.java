/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the receiver of a real-name registration's result.
 */
package com.tencent.ysdk.module.realName;

import com.tencent.ysdk.framework.common.BaseRet;

public interface RealNameListener {
    void onRegisterRealNameNotify(BaseRet ret);
}
