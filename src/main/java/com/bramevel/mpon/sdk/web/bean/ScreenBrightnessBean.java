package com.bramevel.mpon.sdk.web.bean;

/**
 * The page's setScreenBrightness request: a value from 0 to 1.
 */
public class ScreenBrightnessBean {
    public float value;
}
