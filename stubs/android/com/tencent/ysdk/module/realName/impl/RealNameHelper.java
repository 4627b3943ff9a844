/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the real-name helper, which keeps nothing in the stand-in, so there is nothing to release.
 */
package com.tencent.ysdk.module.realName.impl;

public class RealNameHelper {

    public static void release() {
    }
}
