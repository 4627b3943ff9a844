/*
 * Serializable holder for a rewarded video ad's unit id.
 */
package com.bramevel.mpon.sdk.ad.model;

import java.io.Serializable;

public class RewardedVideoAdBean implements Serializable {
    public String adUnitId;
}
