/*
 * Gives callers a single entry point to the real-name module: the first getInstance call looks up
 * the module registered as realName and keeps it only if it implements RealNameInterface. Each
 * method forwards to that module; when the lookup failed, calls are only logged, and the getters
 * fall back to ePlatform.None or an empty string. The lookup is not repeated, so a module
 * registered after the first call is never seen.
 */
package com.tencent.ysdk.module.realName;

import com.tencent.ysdk.framework.common.BaseRet;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.realName.impl.request.RealNameRequest;

public class RealNameApi {
    /**
     * Volatile so a thread that skips the lock in getInstance sees a fully built object whose
     * module field is already set.
     */
    public static volatile RealNameApi instance = null;
    public RealNameInterface realNameModule = null;

    public RealNameApi() {
    }

    public static RealNameApi getInstance() {
        if (null == instance) {
            synchronized (RealNameApi.class) {
                // Checked again under the lock so two threads racing past the first check cannot
                // both build an instance.
                if (null == instance) {
                    RealNameApi api = new RealNameApi();
                    ModuleManager moduleManager = ModuleManager.getInstance();
                    BaseModule baseModule = null;
                    if (moduleManager != null) {
                        baseModule = moduleManager.getModule("realName");
                        // A module of the wrong type is handled like a missing one, leaving
                        // realNameModule null.
                        if (baseModule == null || !(baseModule instanceof RealNameInterface)) {
                            YsdkLogger.info("YSDK_RealName", "getModuleByName realname bad");
                        } else {
                            api.realNameModule = (RealNameInterface) baseModule;
                            YsdkLogger.info("YSDK_DOCTOR", "RealNameApi");
                        }
                    }
                    // The instance is cached even when the lookup failed, so later calls keep the
                    // null module.
                    instance = api;
                }
            }

        }
        return instance;
    }

    public void registerRealName(RealNameRequest para, RealNameListener listener) {
        if (this.realNameModule != null) {
            this.realNameModule.registerRealName(para, listener);
        } else {
            YsdkLogger.info("YSDK_RealName", "realNameInterfaceImp bad");
        }
    }

    public void showRegisterPage(ePlatform platForm, String openId, String accessToken, String nickName, RealNameListener listener) {
        if (this.realNameModule != null) {
            this.realNameModule.showRegisterPage(platForm, openId, accessToken, nickName, listener);
        } else {
            YsdkLogger.info("YSDK_RealName", "realNameInterfaceImp bad");
        }
    }

    public void notifyRegisterRealName(BaseRet ret) {
        if (this.realNameModule != null) {
            this.realNameModule.notifyRegisterRealName(ret);
        } else {
            YsdkLogger.info("YSDK_RealName", "realNameInterfaceImp bad");
        }
    }

    public ePlatform getUserLoginPltform() {
        if (this.realNameModule != null) {
            return this.realNameModule.getUserLoginPltform();
        } else {
            YsdkLogger.info("YSDK_RealName", "realNameInterfaceImp bad");
            return ePlatform.None;
        }
    }

    public String getUserNickname() {
        if (this.realNameModule != null) {
            return this.realNameModule.getUserNickname();
        } else {
            YsdkLogger.info("YSDK_RealName", "realNameInterfaceImp bad");
            return "";
        }
    }
}
