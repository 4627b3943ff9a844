package com.bramevel.mpon.sdk.network.bean;

import app.json.bind.annotation.JsonFieldName;

import java.io.Serializable;

public class WxLoginBean implements Serializable {
    public static final int TTAd = 2;
    public static final int TecentAd = 4;

    @JsonFieldName(value = "code")
    public String code;

    @JsonFieldName(value = "raw_data")
    public RawData rawData;

    @JsonFieldName(value = "encrypted_data")
    public String encryptedData;

    @JsonFieldName(value = "iv")
    public String iv;

    @JsonFieldName(value = "signature")
    public String signature;

    public static class RawData {
        @JsonFieldName(value = "nickName")
        public String nickName;
        @JsonFieldName(value = "gender")
        public String gender;
        @JsonFieldName(value = "language")
        public String language;
        @JsonFieldName(value = "city")
        public String city;
        @JsonFieldName(value = "province")
        public String province;
        @JsonFieldName(value = "country")
        public String country;
        @JsonFieldName(value = "avatarUrl")
        public String avatarUrl;
    }
}
