/*
 * Payload bound by Gson, with a code, a nested RawData profile, an encrypted data string, its iv
 * and a signature. The two ad constants repeat those in LoginBean.
 */
package com.bramevel.mpon.sdk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxLoginBean implements Serializable {
    public static final int TTAd = 2;
    public static final int TecentAd = 4;

    @SerializedName(value = "code")
    public String code;

    @SerializedName(value = "raw_data")
    public RawData rawData;

    @SerializedName(value = "encrypted_data")
    public String encryptedData;

    @SerializedName(value = "iv")
    public String iv;

    @SerializedName(value = "signature")
    public String signature;

    /**
     * Profile fields, all strings, bound to the camelCase JSON keys as written; any key missing
     * from the JSON leaves its field null.
     */
    public static class RawData {
        @SerializedName(value = "nickName")
        public String nickName;
        @SerializedName(value = "gender")
        public String gender;
        @SerializedName(value = "language")
        public String language;
        @SerializedName(value = "city")
        public String city;
        @SerializedName(value = "province")
        public String province;
        @SerializedName(value = "country")
        public String country;
        @SerializedName(value = "avatarUrl")
        public String avatarUrl;
    }
}
