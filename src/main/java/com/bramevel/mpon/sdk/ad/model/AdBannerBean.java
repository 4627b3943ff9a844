/*
 * Serializable banner ad description: the ad unit id inherited from RewardedVideoAdBean, plus an
 * id, an interval and a placement style.
 */
package com.bramevel.mpon.sdk.ad.model;

import java.io.Serializable;

public class AdBannerBean extends RewardedVideoAdBean implements Serializable {
    public int adId;
    public int adIntervals;
    public AdBannerStyle style;

    public static class AdBannerStyle implements Serializable {
        public float top;
        public float left;
        public float width;
        public float height;
    }
}
