/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): its switches, read from the app's manifest meta-data.
 */
package com.tencent.ysdk.framework.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.ysdk.framework.FrameworkManager;

public class Config {

    public static boolean isSwitchEnabled(String name, boolean defaultValue) {
        Context context = FrameworkManager.getInstance().getContext();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? defaultValue : metaData.getBoolean(name, defaultValue);
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }
}
