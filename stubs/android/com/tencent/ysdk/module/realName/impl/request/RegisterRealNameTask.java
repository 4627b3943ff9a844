/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): a real-name registration sent to the store's server.
 */
package com.tencent.ysdk.module.realName.impl.request;

import com.tencent.ysdk.framework.request.RequestCallback;

public class RegisterRealNameTask {
    public final RealNameRequest request;
    public final RequestCallback callback;

    public RegisterRealNameTask(RealNameRequest request, RequestCallback callback) {
        this.request = request;
        this.callback = callback;
    }
}
