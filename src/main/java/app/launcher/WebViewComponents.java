/*
 * Each handler instance belongs to this object. Callers are expected to construct it, call
 * attachTo once, and call release when done. The handlers are public fields, so callers can reach
 * a specific one directly.
 */
package app.launcher;

import app.web.bridge.AlertHandler;
import app.web.bridge.BannerAdHandler;
import app.web.bridge.LoadingHandler;
import app.web.bridge.MenuButtonRectHandler;
import app.web.bridge.NavigateHandler;
import app.web.bridge.RewardedVideoHandler;
import app.web.bridge.ScreenBrightnessHandler;
import app.web.bridge.ShareHandler;
import app.web.bridge.SystemHandler;
import app.web.bridge.ToastHandler;
import app.web.bridge.LoginHandler;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bramevel.mpon.sdk.web.MponWebView;

/**
 * Builds the web view's action handlers and registers them on a web view.
 */
public class WebViewComponents {
    
    /**
     * These two are the only handlers that get the root container and the web view, and the only
     * ones release destroys.
     */
    public BannerAdHandler bannerAdHandler;
    public RewardedVideoHandler rewardedVideoHandler;
    public SystemHandler systemHandler;
    public ScreenBrightnessHandler screenBrightnessHandler;
    public LoadingHandler loadingHandler;
    public AlertHandler alertHandler;
    public ToastHandler toastHandler;
    public NavigateHandler navigateHandler;
    public MenuButtonRectHandler menuButtonRectHandler;
    public ShareHandler shareHandler;
    public LoginHandler loginHandler;
    
    /**
     * Building the handlers registers nothing. The web view given here goes only to the two ad
     * handlers. attachTo registers every handler on whatever view it receives.
     */
    public WebViewComponents(Activity activity, FrameLayout rootContainer, MponWebView mponWebView, LinearLayout footLayout) {
        bannerAdHandler = new BannerAdHandler(activity, rootContainer, mponWebView);
        rewardedVideoHandler = new RewardedVideoHandler(activity, rootContainer, mponWebView);
        
        systemHandler = new SystemHandler();
        screenBrightnessHandler = new ScreenBrightnessHandler(activity);
        
        loadingHandler = new LoadingHandler();
        alertHandler = new AlertHandler();
        toastHandler = new ToastHandler();
        navigateHandler = new NavigateHandler();
        // The menu-button handler is tied to the foot layout rather than to the activity.
        menuButtonRectHandler = new MenuButtonRectHandler(footLayout);
        shareHandler = new ShareHandler(activity);
        loginHandler = new LoginHandler();
    }
    
    /**
     * Adds each of the eleven handler fields as an action listener, in the order shown.
     */
    public void attachTo(MponWebView mponWebView) {
        mponWebView.addActionListener(bannerAdHandler);
        mponWebView.addActionListener(rewardedVideoHandler);
        mponWebView.addActionListener(systemHandler);
        mponWebView.addActionListener(screenBrightnessHandler);
        mponWebView.addActionListener(loadingHandler);
        mponWebView.addActionListener(alertHandler);
        mponWebView.addActionListener(toastHandler);
        mponWebView.addActionListener(navigateHandler);
        mponWebView.addActionListener(menuButtonRectHandler);
        mponWebView.addActionListener(shareHandler);
        mponWebView.addActionListener(loginHandler);
    }
    
    /**
     * Only the two ad handlers have cleanup here, and the other nine are left as they are. The
     * null checks matter because the fields are public and can be reassigned.
     */
    public void release() {
        if (bannerAdHandler != null) {
            bannerAdHandler.destroy();
        }
        if (rewardedVideoHandler != null) {
            rewardedVideoHandler.destroy();
        }
    }
}
