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
 * Builds the web view's action handlers and registers them on a web view. Field names do not
 * describe the handlers they hold, so go by each field's declared type.
 */
public class WebViewComponents {
    
    public BannerAdHandler fullScreenHelper;
    public RewardedVideoHandler webClientHelper;
    public SystemHandler downloadHandler;
    public ScreenBrightnessHandler dialogHelper;
    public LoadingHandler settingsHelper;
    public AlertHandler shareHelper;
    public ToastHandler cacheHelper;
    public NavigateHandler jsBridge;
    public MenuButtonRectHandler loadingView;
    public ShareHandler navigationHelper;
    public LoginHandler errorHelper;
    
    /**
     * Only the banner-ad and rewarded-video handlers get the container and web view. The
     * brightness and share handlers take the activity, and the menu-button-rect handler takes the
     * footer layout.
     */
    public WebViewComponents(Activity activity, FrameLayout rootContainer, MponWebView mponWebView, LinearLayout footLayout) {
        fullScreenHelper = new BannerAdHandler(activity, rootContainer, mponWebView);
        webClientHelper = new RewardedVideoHandler(activity, rootContainer, mponWebView);
        
        downloadHandler = new SystemHandler();
        dialogHelper = new ScreenBrightnessHandler(activity);
        
        settingsHelper = new LoadingHandler();
        shareHelper = new AlertHandler();
        cacheHelper = new ToastHandler();
        jsBridge = new NavigateHandler();
        loadingView = new MenuButtonRectHandler(footLayout);
        navigationHelper = new ShareHandler(activity);
        errorHelper = new LoginHandler();
    }
    
    /**
     * Registers every handler on the given view. This can be a different view from the one the two
     * ad handlers were built with.
     */
    public void attachTo(MponWebView mponWebView) {
        mponWebView.addActionListener(fullScreenHelper);
        mponWebView.addActionListener(webClientHelper);
        mponWebView.addActionListener(downloadHandler);
        mponWebView.addActionListener(dialogHelper);
        mponWebView.addActionListener(settingsHelper);
        mponWebView.addActionListener(shareHelper);
        mponWebView.addActionListener(cacheHelper);
        mponWebView.addActionListener(jsBridge);
        mponWebView.addActionListener(loadingView);
        mponWebView.addActionListener(navigationHelper);
        mponWebView.addActionListener(errorHelper);
    }
    
    /**
     * Only the two ad handlers get a teardown call here. The constructor always sets them, so the
     * null checks matter only if a field is reassigned later.
     */
    public void release() {
        if (fullScreenHelper != null) {
            fullScreenHelper.destroy2();
        }
        if (webClientHelper != null) {
            webClientHelper.destroy3();
        }
    }
}
