/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the message box over its data source, with the listeners registered on it.
 */
package com.tencent.ysdk.module.msgbox.impl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MsgBoxManager {
    public final MsgBoxDataSource dataSource;
    public final List<MsgBoxListener> listeners = new CopyOnWriteArrayList<>();

    public MsgBoxManager(MsgBoxDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void registerCallback(MsgBoxListener callback) {
        listeners.add(callback);
    }
}
