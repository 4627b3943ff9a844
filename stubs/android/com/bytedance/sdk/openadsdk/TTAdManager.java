/*
 * Stand-in for the Pangle (TT) ad SDK (not served here): hands out the ad loader.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    /** The real SDK asks for phone-state and location permissions here; the stand-in needs none. */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative.Impl(context);
    }
}
