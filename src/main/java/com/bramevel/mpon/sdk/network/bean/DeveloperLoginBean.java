/*
 * Developer login request. The constructor stores the username as given and replaces the password
 * with its Md5Util.encode result.
 */
package com.bramevel.mpon.sdk.network.bean;

import app.util.image.Md5Util;

public class DeveloperLoginBean {
    public String userName;
    public String password;

    public DeveloperLoginBean(String userName, String password) {
        this.userName = userName;
        this.password = Md5Util.encode(password);
    }
}
