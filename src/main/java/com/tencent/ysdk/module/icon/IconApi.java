/*
 * Process-wide facade over the module registered as "icon". getInstance looks the module up once
 * under double-checked locking. Each public method forwards to the module when one is bound and
 * otherwise does nothing; getIconVersion returns an empty string in that case. loadIcon and
 * hideIcon catch and print any Exception from the module, while the lifecycle and pop-view calls
 * let exceptions propagate.
 */
package com.tencent.ysdk.module.icon;

import android.app.Activity;

import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.ModuleManager;

public class IconApi {

    public volatile static IconApi instance = null;
    /**
     * Null if the registry was missing, or if the registered module does not implement
     * IconInterface.
     */
    public IconInterface iconInterface = null;

    /**
     * Scene codes for showPopView. The icon module passes the value 1 after it first shows the
     * icon.
     */
    public static final int ALERT_SCENE_INIT = 1;
    public static final int ALERT_SCENE_EXIST = 2;

    public static IconApi getInstance() {
        if (instance == null) {
            synchronized (IconApi.class) {
                // The lookup happens only on first creation, so a failed lookup is never retried.
                if (instance == null) {
                    IconApi temp = new IconApi();
                    ModuleManager module = ModuleManager.getInstance();
                    if (null != module) {
                        BaseModule aModule = module.getModule("icon");
                        String logStr = "IconApi module is bad";
                        if ((null != aModule) && (aModule instanceof IconInterface)) {
                            temp.iconInterface = (IconInterface) aModule;
                            logStr = "IconApi";
                        }
                        YsdkLogger.info("YSDK_DOCTOR", logStr);
                    }
                    instance = temp;
                }
            }
        }
        return instance;
    }

    public IconApi() {
    }

    public void loadIcon() {
        if (null != iconInterface) {
            try {
                // Exceptions are printed and swallowed so that an Exception from the module does
                // not reach the caller.
                iconInterface.createGameAssistant();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hideIcon() {
        if (null != iconInterface) {
            try {
                iconInterface.removeGameAssistant();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onResume(Activity activity) {
        if (null != iconInterface) {
            iconInterface.onResume();
        }
    }

    public void onPause(Activity activity) {
        if (null != iconInterface) {
            iconInterface.onPause();
        }
    }

    public void onDestroy(Activity activity) {
        if (null != iconInterface) {
            iconInterface.onDestroy();
        }
    }

    public String getIconVersion(){
        if (null != iconInterface) {
            return iconInterface.getIconVersion();
        }
        // Returns an empty string when no module is bound, the same result the module gives when
        // its icon switch is off.
        return "";
    }

    public void showPopView(int scene) {
        if (null != iconInterface) {
            iconInterface.showPopView(scene);
        }
    }
}
