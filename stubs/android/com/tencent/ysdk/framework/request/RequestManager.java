/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the store's server. A real-name registration is answered from its request: success, or code
 * 3 (invalid ID number) when the number is not 15 or 18 characters long.
 */
package com.tencent.ysdk.framework.request;

import com.tencent.ysdk.module.realName.impl.request.RegisterRealNameResponse;
import com.tencent.ysdk.module.realName.impl.request.RegisterRealNameTask;

public class RequestManager {
    private static final RequestManager instance = new RequestManager();

    public static RequestManager getInstance() {
        return instance;
    }

    public void addTask(RegisterRealNameTask task) {
        RegisterRealNameResponse response = new RegisterRealNameResponse();
        int length = task.request.identityNum.length();
        if (length != 15 && length != 18) {
            response.code = 3;
            response.message = "invalid identity number";
        } else {
            response.message = "success";
        }
        task.callback.onResponse(response);
    }
}
