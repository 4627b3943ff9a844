/*
 * Stand-in for the XG push SDK (a push service that is not rebuilt here): a pass-through message with its custom content.
 */
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushTextMessage implements Serializable {
    private final String customContent;

    public XGPushTextMessage(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
