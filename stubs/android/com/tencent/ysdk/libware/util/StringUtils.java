/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): string helpers.
 */
package com.tencent.ysdk.libware.util;

public class StringUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
