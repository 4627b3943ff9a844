package com.bramevel.mpon.sdk.network.bean;

import app.json.bind.annotation.JsonFieldName;

public class DeveloperLoginResBean {
    public String userName;

    @JsonFieldName(value = "session_key")
    public String sessionKey;
}
