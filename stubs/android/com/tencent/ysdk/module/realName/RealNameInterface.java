/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the real-name module's calls.
 */
package com.tencent.ysdk.module.realName;

import com.tencent.ysdk.framework.common.BaseRet;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.realName.impl.request.RealNameRequest;

public interface RealNameInterface {
    void registerRealName(RealNameRequest para, RealNameListener listener);

    void showRegisterPage(ePlatform platForm, String openId, String accessToken, String nickName, RealNameListener listener);

    void notifyRegisterRealName(BaseRet ret);

    ePlatform getUserLoginPltform();

    String getUserNickname();
}
