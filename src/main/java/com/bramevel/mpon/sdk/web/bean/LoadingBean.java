package com.bramevel.mpon.sdk.web.bean;

/**
 * The page's showLoading request: mask makes the dialog modal.
 */
public class LoadingBean {
    public String title;
    public boolean mask;
}
