/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the sign-in platforms.
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None(0), QQ(1), WX(2), Guest(7);

    private final int val;

    ePlatform(int val) {
        this.val = val;
    }

    public int val() {
        return val;
    }
}
