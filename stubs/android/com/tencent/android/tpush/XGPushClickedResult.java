/*
 * Stand-in for the XG push SDK (a push service that is not rebuilt here): a notification's click, with its custom content and action type (0 opened, 2 cleared).
 */
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushClickedResult implements Serializable {
    private final String customContent;
    private final long actionType;

    public XGPushClickedResult(String customContent, long actionType) {
        this.customContent = customContent;
        this.actionType = actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    public long getActionType() {
        return actionType;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult{actionType=" + actionType + ", customContent=" + customContent + "}";
    }
}
