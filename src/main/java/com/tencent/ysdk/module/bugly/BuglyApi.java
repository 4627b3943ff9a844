/*
 * Lazily builds one process-wide facade that looks up the module registered as "bugly" and
 * forwards listener registration to it. If the registry is missing, or the module is absent or of
 * the wrong type, the facade still exists but holds no module, and forwarded calls do nothing.
 */
package com.tencent.ysdk.module.bugly;

import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.ModuleManager;

public class BuglyApi {

    /**
     * Null when the lookup failed; setBuglyListener checks it before forwarding.
     */
    public BuglyInterface buglyModule = null;
    public static volatile BuglyApi instance = null;

    public BuglyApi() {
    }

    public static BuglyApi getInstance(){
        if (null == instance) {
            // Double-checked locking, with the volatile instance making the fully built object
            // visible to other threads. The lookup runs only once, so a module registered later is
            // never picked up.
            synchronized (BuglyApi.class) {
                if (null == instance) {
                    BuglyApi temp = new BuglyApi();
                    ModuleManager module = ModuleManager.getInstance();
                    if (null != module) {
                        BaseModule aModule =  module.getModule("bugly");
                        String logStr = "BuglyApi module is bad";
                        if ((null != aModule) && (aModule instanceof BuglyInterface)) {
                            temp.buglyModule = (BuglyInterface) aModule;
                            logStr = "BuglyApi";
                        }
                        YsdkLogger.info("YSDK_DOCTOR",logStr);
                    }
                    // The instance is published only after buglyModule is set, so no thread sees a
                    // half-configured facade.
                    instance = temp;
                }
            }
        }
        return instance;
    }

    public void setBuglyListener(BuglyListener listener) {
        if (null != buglyModule) {
            buglyModule.setBuglyListener(listener);
        }
    }
}
