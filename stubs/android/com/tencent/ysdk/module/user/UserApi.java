/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): sign-in. Only a guest login is answered: a
 * guest account made once per install, delivered to the registered listener on the main thread.
 * Any other platform is answered with a failure.
 */
package com.tencent.ysdk.module.user;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;

import java.util.UUID;

public class UserApi {
    private static final UserApi instance = new UserApi();
    private static volatile UserListener listener;
    private final String guestOpenId = "guest_" + UUID.randomUUID().toString().replace("-", "");

    public static UserApi getInstance() {
        return instance;
    }

    public static void setUserListener(UserListener userListener) {
        listener = userListener;
    }

    public void login(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        ret.platform = platform.val();
        if (platform == ePlatform.Guest) {
            ret.open_id = guestOpenId;
            ret.msg = "guest login success";
        } else {
            ret.ret = 1;
            ret.flag = 3000;
            ret.msg = platform + " sign-in is not available";
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            UserListener current = listener;
            if (current != null) {
                current.OnLoginNotify(ret);
            }
        });
    }
}
