/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the sign-in verification state, which the stand-in does not keep, so there is nothing to reset.
 */
package com.tencent.ysdk.framework.verification;

public class VerificationManager {

    public static void reset() {
    }
}
