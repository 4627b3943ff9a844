/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the result of a user-info query.
 */
package com.tencent.ysdk.module.user;

import com.tencent.ysdk.framework.common.BaseRet;

public class UserRelationRet extends BaseRet {
    public int platform;
}
