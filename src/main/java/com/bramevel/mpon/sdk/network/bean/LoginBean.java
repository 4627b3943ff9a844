/*
 * Login reply bound by Gson, carrying a session key, a script string, app settings and a list of
 * ad platform configs. Each Adv entry can write its ids, together with the app-wide AppConfig
 * settings, to the debug log through MponLog.
 */
package com.bramevel.mpon.sdk.network.bean;

import com.google.gson.annotations.SerializedName;
import app.session.AppConfig;

import com.bramevel.mpon.sdk.utils.MponLog;

import java.io.Serializable;
import java.util.List;

public class LoginBean implements Serializable {
    public static final int TTAd = 2;
    public static final int TecentAd = 4;

    @SerializedName(value = "session_key")
    public String sessionKey;

    @SerializedName(value = "mpon_js")
    public String mponJs;

    @SerializedName(value = "app_data")
    public AppData appData;

    /**
     * advList stays null if the reply has no adv_list key.
     */
    @SerializedName(value = "adv_list")
    public List<Adv> advList;

    public static class Adv {
        @SerializedName(value = "adv_platform")
        public int advPlatform;
        @SerializedName(value = "rate")
        public float rate;
        @SerializedName(value = "app_id")
        public String appId;
        @SerializedName(value = "adv_reward_id")
        public String advRewardId;
        @SerializedName(value = "adv_banner_id")
        public String advBannerId;
        @SerializedName(value = "adv_interstitial_id")
        public String advInterstitialId;

        /**
         * Builds one line that mixes global AppConfig values with this entry's platform and ids,
         * then passes it to MponLog.d. Calling it for each Adv therefore repeats the AppConfig
         * part every time.
         */
        public void log() {
            StringBuilder sb = new StringBuilder();
            // the secret key is masked so it never reaches the log
            sb.append("MponSdk AppId : ").append(AppConfig.appId).append(", secretKey : ").append(AppConfig.secret == null ? null : "***")
            .append(", UMENG_APPKEY : ").append(AppConfig.umengAppKey).append(", UMENG_CHANNEL_VALUE : ").append(AppConfig.umengChannelValue)
            .append(", adv_platform : ").append(advPlatform).append(", app_id : ").append(appId)
            .append(", adv_reward_id : ").append(advRewardId).append(", adv_banner_id : ").append(advBannerId)
            .append(", adv_interstitial_id : ").append(advInterstitialId);
            MponLog.d(sb.toString());
        }
    }

    /**
     * App-level settings; json_data arrives as a raw string and is not parsed into objects here.
     */
    public static class AppData {
        @SerializedName(value = "json_data")
        public String json_data;
        @SerializedName(value = "is_debug")
        public boolean isDebug;
        @SerializedName(value = "platform_title")
        public String platformTitle;
    }
}
