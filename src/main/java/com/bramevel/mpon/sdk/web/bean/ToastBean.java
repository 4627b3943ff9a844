package com.bramevel.mpon.sdk.web.bean;

/**
 * The page's showToast request; duration in milliseconds.
 */
public class ToastBean {
    public String title;
    public int duration;
}
