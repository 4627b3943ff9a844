/*
 * Plain public fields carrying what a page's showAlert request asks for.
 */
package com.bramevel.mpon.sdk.web.bean;

/**
 * The page's showAlert request.
 */
public class AlertBean {
    public String title;
    public String content;
    public String confirmText;
    public String cancelText;
    public boolean showCancel;
}
