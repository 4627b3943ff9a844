/*
 * Wires up crash reporting for the SDK and supplies extra crash data on demand. Unless the
 * YSDK_BUGLY_SWITCH config is off, init configures a CrashReport strategy and starts reporting.
 * The strategy carries the SDK version, the channel, a five-second report delay and a crash
 * callback bound to this module. init then registers a login listener and queues a background
 * task. When data is fetched through the static accessors, the app-set listener is asked first and
 * the native callbacks serve as the fallback.
 */
package com.tencent.ysdk.module.bugly.impl;

import com.tencent.bugly.opengame.crashreport.CrashReport;
import com.tencent.ysdk.framework.FrameworkManager;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.libware.thread.ThreadManager;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.bugly.BuglyInterface;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.bugly.BuglyNativeListener;
import com.tencent.ysdk.module.user.UserApi;

public class BuglyModule extends BaseModule implements BuglyInterface {

    public BuglyListener listener = null;

    public BuglyModule() {
        name = "bugly";
    }

    /**
     * The static accessors let other classes that hold the module reach the private fetch methods.
     */
    public static String getCrashExtMessage(BuglyModule module) {
        return module.fetchCrashExtMessage();
    }

    public static byte[] getCrashExtData(BuglyModule module) {
        return module.fetchCrashExtData();
    }

    private String fetchCrashExtMessage() {
        YsdkLogger.info("YSDK_DOCTOR","OK-OnCrashExtMessageNotify");
        String message = "";
        // A Java listener set through setBuglyListener takes precedence; otherwise the native
        // bridge is tried.
        if (null != listener) {
            YsdkLogger.info("YSDK_BUGLY","mBuglyListener.OnCrashExtMessageNotify");
            message = listener.OnCrashExtMessageNotify();
        } else {
            try {
                YsdkLogger.info("YSDK_BUGLY","BuglyNativeListener.OnCrashExtMessageNotify");
                message = BuglyNativeListener.OnCrashExtMessageNotify();
            } catch (UnsatisfiedLinkError error) {
                YsdkLogger.error("YSDK_DOCTOR", "ERROR-BuglyListener not set");
            }
        }
        return message;
    }

    private byte[] fetchCrashExtData() {
        YsdkLogger.info("YSDK_DOCTOR", "OK-OnCrashExtDataNotify");
        // Stays null if the Java listener itself returns null.
        byte[] result = null;
        if (null != listener) {
            YsdkLogger.info("YSDK_BUGLY","mBuglyListener.OnCrashExtDataNotify");
            result = listener.OnCrashExtDataNotify();
        } else {
            try {
                YsdkLogger.info("YSDK_BUGLY","BuglyNativeListener.OnCrashExtDataNotify");
                result = BuglyNativeListener.OnCrashExtDataNotify();
            } catch (UnsatisfiedLinkError error) {
                // A native failure yields an empty array rather than null.
                result = "".getBytes();
                YsdkLogger.error("YSDK_DOCTOR", "ERROR-BuglyListener not set");
            }
        }
        return result;
    }

    @Override
    public void init() {
        super.init();
        // The switch defaults to enabled. When it is off nothing below runs, so crash reporting is
        // never started.
        if (!Config.isSwitchEnabled("YSDK_BUGLY_SWITCH", true)) {
            YsdkLogger.error("YSDK_BUGLY", "bugly module is closed!");
            return;
        }

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(FrameworkManager.getInstance().getContext());
        strategy.putOuterSdkVersion("com.tencent.ysdk", FrameworkManager.getInstance().getSdkVersion());
        strategy.setAppChannel(FrameworkManager.getInstance().getChannel());
        strategy.setAppReportDelay(5000);//5秒上报
        strategy.setCrashHandleCallback(new BuglyCrashCallback(this));

        final String appId = FrameworkManager.getInstance().getBuglyAppId();
        CrashReport.initCrashReport(FrameworkManager.getInstance().getContext(), appId, false, strategy);
        UserApi.setUserInnerLoginListener(new BuglyLoginListener(this));
        ThreadManager.getInstance().execute(new BuglyBackgroundTask(this));

    }

    @Override
    public void setBuglyListener(BuglyListener listener) {
        YsdkLogger.info("YSDK_DOCTOR","OK-setBuglyListener");
        // Overwrites any earlier listener. Passing null sends later fetches back to the native
        // path.
        this.listener = listener;
    }
}
