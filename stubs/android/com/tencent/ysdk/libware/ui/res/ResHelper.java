/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): a layout of the app, looked up by name.
 */
package com.tencent.ysdk.libware.ui.res;

public class ResHelper {

    public static int getLayout(String name) {
        return ResourceHelper.layoutId(name);
    }
}
