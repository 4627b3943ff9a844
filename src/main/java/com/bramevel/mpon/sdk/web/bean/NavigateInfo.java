package com.bramevel.mpon.sdk.web.bean;

/**
 * The page's navigateToMiniProgram request: the game to open, or none for the lobby.
 */
public class NavigateInfo {
    public String appId;

    public String getAppId() {
        return appId;
    }
}
