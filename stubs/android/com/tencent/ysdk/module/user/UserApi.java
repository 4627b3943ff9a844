/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): sign-in. A guest login is answered with a
 * guest account made once per run of the app; a WeChat login opens the QR sign-in screen (WeChat
 * is never installed here). Answers reach the registered listener on the main thread. Any other
 * platform is answered with a failure. The store SDK's own modules hear each answer too.
 */
package com.tencent.ysdk.module.user;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.FrameworkManager;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.impl.wx.qrcode.QRActivity;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserApi {
    private static final UserApi instance = new UserApi();
    private static volatile UserListener listener;
    private static final List<UserLoginCallback> innerListeners = new CopyOnWriteArrayList<>();
    private final String guestOpenId = "guest_" + UUID.randomUUID().toString().replace("-", "");

    public static UserApi getInstance() {
        return instance;
    }

    public static void setUserListener(UserListener userListener) {
        listener = userListener;
    }

    public static void setUserInnerLoginListener(UserLoginCallback callback) {
        innerListeners.add(callback);
    }

    public void login(ePlatform platform) {
        if (platform == ePlatform.WX) {
            QRActivity.startScan(FrameworkManager.getInstance().getActivity());
            return;
        }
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
        notifyLogin(ret);
    }

    public void notifyLogin(UserLoginRet ret) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (UserLoginCallback inner : innerListeners) {
                inner.onLogin(ret);
            }
            UserListener current = listener;
            if (current != null) {
                current.OnLoginNotify(ret);
            }
        });
    }
}
