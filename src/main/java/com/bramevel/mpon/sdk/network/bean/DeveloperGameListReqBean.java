/*
 * Builds the signed request for a developer's game list. The constructor sets the timestamp in
 * whole seconds and the signature, so both are fixed when the object is made.
 */
package com.bramevel.mpon.sdk.network.bean;

import app.util.image.Md5Util;

public class DeveloperGameListReqBean {
    public String userName;
    public String sessionKey;
    public String ts;
    public String md5;

    public DeveloperGameListReqBean(String userName, String sessionKey) {
        this.userName = userName;
        this.sessionKey = sessionKey;
        this.ts = String.valueOf(System.currentTimeMillis() / 1000L);
        // For user a, key k and ts 100, the signed text is
        // session_key=k&ts=100&username=a&developer_login, and the value Md5Util.encode returns
        // for it goes into md5.
        StringBuffer signParams = new StringBuffer();
        signParams.append("session_key=" + sessionKey + "&");
        signParams.append("ts=" + ts + "&");
        signParams.append("username=" + userName + "&");
        signParams.append("developer_login");

        md5 = Md5Util.encode(signParams.toString());
    }
}
