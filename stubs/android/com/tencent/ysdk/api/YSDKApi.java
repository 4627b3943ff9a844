/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the facade that
 * the game calls from its activity's lifecycle. onCreate tells the store SDK the app's activities
 * (it follows the one in front from there), and the first one starts the store SDK's modules; the
 * other calls have nothing to do here.
 */
package com.tencent.ysdk.api;

import android.app.Activity;

import com.tencent.ysdk.framework.FrameworkManager;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserListener;

public class YSDKApi {

    public static void setUserListener(UserListener listener) {
        UserApi.setUserListener(listener);
    }

    public static void onCreate(Activity activity) {
        FrameworkManager.getInstance().setActivity(activity);
        ModuleManager.getInstance().init();
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
