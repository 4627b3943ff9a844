/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the game's receiver of sign-in results.
 */
package com.tencent.ysdk.module.user;

public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet ret);
}
