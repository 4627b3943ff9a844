/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the receiver of a request's response.
 */
package com.tencent.ysdk.framework.request;

public interface RequestCallback {
    void onResponse(Object response);
}
