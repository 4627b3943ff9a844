package com.bramevel.mpon.sdk.network.bean;

import app.json.bind.annotation.JsonFieldName;
import app.session.AppConfig;

import com.bramevel.mpon.sdk.utils.MponLog;

import java.io.Serializable;
import java.util.List;

public class LoginBean implements Serializable {
    public static final int TTAd = 2;
    public static final int TecentAd = 4;

    @JsonFieldName(value = "session_key")
    public String sessionKey;

    @JsonFieldName(value = "mpon_js")
    public String mponJs;

    @JsonFieldName(value = "app_data")
    public AppData appData;

    @JsonFieldName(value = "adv_list")
    public List<Adv> advList;

    public static class Adv {
        @JsonFieldName(value = "adv_platform")
        public int advPlatform;
        @JsonFieldName(value = "rate")
        public float rate;
        @JsonFieldName(value = "app_id")
        public String appId;
        @JsonFieldName(value = "adv_reward_id")
        public String advRewardId;
        @JsonFieldName(value = "adv_banner_id")
        public String advBannerId;
        @JsonFieldName(value = "adv_interstitial_id")
        public String advInterstitialId;

        public void log() {
            StringBuilder sb = new StringBuilder();
            // the secret key is masked so it never reaches the log
            sb.append("MponSdk AppId : ").append(AppConfig.appId).append(", secretKey : ").append(AppConfig.secretKey == null ? null : "***")
            .append(", UMENG_APPKEY : ").append(AppConfig.umengAppKey).append(", UMENG_CHANNEL_VALUE : ").append(AppConfig.umengChannelValue)
            .append(", adv_platform : ").append(advPlatform).append(", app_id : ").append(appId)
            .append(", adv_reward_id : ").append(advRewardId).append(", adv_banner_id : ").append(advBannerId)
            .append(", adv_interstitial_id : ").append(advInterstitialId);
            MponLog.d(sb.toString());
        }
    }

    public static class AppData {
        @JsonFieldName(value = "json_data")
        public String json_data;
        @JsonFieldName(value = "is_debug")
        public boolean isDebug;
        @JsonFieldName(value = "platform_title")
        public String platformTitle;
    }
}
