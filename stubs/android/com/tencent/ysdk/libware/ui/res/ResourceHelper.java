/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the app's resources, looked up by name in the app's package.
 */
package com.tencent.ysdk.libware.ui.res;

import android.content.Context;

import com.tencent.ysdk.framework.FrameworkManager;

public class ResourceHelper {

    static int find(String name, String type) {
        Context context = FrameworkManager.getInstance().getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int layoutId(String name) {
        return find(name, "layout");
    }

    public static int stringId(String name) {
        return find(name, "string");
    }

    public static int colorId(String name) {
        return find(name, "color");
    }

    public static int id(String name) {
        return find(name, "id");
    }

    public static int arrayId(String name) {
        return find(name, "array");
    }

    public static int drawableId(String name) {
        return find(name, "drawable");
    }

    public static int styleId(String name) {
        return find(name, "style");
    }
}
