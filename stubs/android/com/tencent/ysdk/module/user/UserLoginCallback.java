/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the store SDK's own modules' receiver of sign-in results.
 */
package com.tencent.ysdk.module.user;

public interface UserLoginCallback {
    void onLogin(UserLoginRet ret);
}
