/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): a module of the store SDK, known by its name.
 */
package com.tencent.ysdk.module;

public class BaseModule {
    public String moduleName;

    public void init() {
    }

    public void release() {
    }
}
