/*
 * Exposes the module registered as "immersiveIcon" through a lazily created singleton, and
 * forwards version queries, feature actions and listener registration to it. getInstance looks the
 * module up once. If the module is missing or does not implement ImmersiveIconInterface,
 * immersiveIconInterface stays null, each forwarding method does nothing and getIconVersion
 * returns "".
 */
package com.tencent.ysdk.module.immersiveicon;

import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.ModuleManager;

public class ImmersiveIconApi {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile ImmersiveIconApi instance;

    public ImmersiveIconInterface immersiveIconInterface = null;

    public ImmersiveIconApi() {
    }

    public static ImmersiveIconApi getInstance() {
        if (instance == null) {
            synchronized (ImmersiveIconApi.class) {
                if (instance == null) {
                    ImmersiveIconApi api = new ImmersiveIconApi();
                    ModuleManager moduleManager = ModuleManager.getInstance();
                    if (moduleManager != null) {
                        BaseModule baseModule = moduleManager
                                .getModule("immersiveIcon");
                        String test = "ImmersiveIconApi";
                        if (baseModule == null || !(baseModule instanceof ImmersiveIconInterface)) {
                            test += " module is bad";
                        } else {
                            api.immersiveIconInterface = ((ImmersiveIconInterface) baseModule);
                        }

                        // Logs "ImmersiveIconApi" on success or "ImmersiveIconApi module is bad"
                        // when the lookup failed.
                        YsdkLogger.info("YSDK_DOCTOR", test);
                    }
                    // Assigned even when the lookup failed or ModuleManager was null, so a failed
                    // lookup is not retried on later calls.
                    instance = api;
                }
            }

        }

        return instance;
    }

    public String getIconVersion() {
        String ret = "";
        if (immersiveIconInterface != null) {
            ret = immersiveIconInterface.getIconVersion();
        }
        return ret;
    }

    public void performFeature(String tag) {
        if (immersiveIconInterface != null) {
            immersiveIconInterface.performFeature(tag);
        }
    }

    public void regOnStateChangeListener(OnStateChangeListener listener) {
        if (immersiveIconInterface != null) {
            immersiveIconInterface.regOnStateChangeListener(listener);
        }
    }
}
