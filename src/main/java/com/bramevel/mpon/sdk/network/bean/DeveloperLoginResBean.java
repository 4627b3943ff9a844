/*
 * Developer login reply; userName binds by its field name, sessionKey by session_key.
 */
package com.bramevel.mpon.sdk.network.bean;

import com.google.gson.annotations.SerializedName;

public class DeveloperLoginResBean {
    public String userName;

    @SerializedName(value = "session_key")
    public String sessionKey;
}
