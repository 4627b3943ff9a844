/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the message box's own data source. The stand-in's messages come from push only, through the
 * presenter's DataSourceXGPush.
 */
package com.tencent.ysdk.module.msgbox.impl;

public class MsgBoxDataSource {
}
