/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): a real-name registration's form and the signed-in account.
 */
package com.tencent.ysdk.module.realName.impl.request;

import com.tencent.ysdk.framework.common.ePlatform;

public class RealNameRequest {
    public String name;
    public String identityType;
    public String identityNum;
    public String openId;
    public String accessToken;
    public ePlatform platform;
}
