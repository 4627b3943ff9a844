/*
 * Static entry point to a HadesManager. The first getInstance call creates a HadesApi, whose
 * constructor stores a new manager in the static module field. The static activity, context and
 * URL-routing methods then delegate to that manager. checkEnv loads the native library, and on
 * failure logs a warning and posts a failure task.
 */
package com.tencent.ysdk.module.hades;

import android.app.Activity;
import android.content.Context;

import com.tencent.ysdk.framework.web.router.WebRouter;
import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.libware.thread.ThreadManager;

import java.util.Map;

public final class HadesApi {


    /**
     * Null until the first constructor call. irt, getActivity and getApplicationContext
     * dereference it, so getInstance must have run before any of them.
     */
    public static com.tencent.ysdk.module.hades.impl.HadesManager module;

    public static HadesApi instance = null;

    public HadesApi(String qimei, final String qimei36, final String openId) {
        module = new com.tencent.ysdk.module.hades.impl.HadesManager(qimei, qimei36, openId);
    }

    public final static void checkEnv() {
        try {
            System.loadLibrary("hades_lib");
        } catch (Throwable t) {
            YsdkLogger.warn("YSDK_DOCTOR", "so文件加载异常，缺少libhades_lib.so文件");
            ThreadManager.getInstance().post(new HadesLoadFailTask());
        }

    }


    /**
     * Synchronized so that concurrent first calls build only one instance; the arguments of every
     * later call are ignored.
     */
    public synchronized static final HadesApi getInstance(String qimei, final String qimei36, String openId) {
        if (null == instance) {
            instance = new HadesApi(qimei, qimei36, openId);
        }
        return instance;
    }

    public final static void reportHadesEvent(String eventCode, int actionCode, String msg, Map params) {
        // Goes straight to the static manager method and needs no instance.
        com.tencent.ysdk.module.hades.impl.HadesManager.reportEvent(eventCode, actionCode, msg, params);
    }

    public final static void irt(String url) {
        WebRouter.route(module.getActivity(), url);
    }

    public final static Activity getActivity(){
        return module.getActivity();
    }

    public final static Context getApplicationContext(){
        return module.getApplicationContext();
    }
}
