/*
 * Stand-in for the XG push SDK (a push service that is not rebuilt here): a notification that was shown.
 */
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushShowedResult implements Serializable {
}
