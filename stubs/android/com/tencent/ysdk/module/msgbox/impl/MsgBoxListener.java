/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): a listener of the message box, which the modules register.
 */
package com.tencent.ysdk.module.msgbox.impl;

public interface MsgBoxListener {
}
