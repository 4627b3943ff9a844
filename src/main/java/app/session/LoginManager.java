package app.session;

import ad.platform.AdSdkManager;
import app.context.AppContextHolder;
import app.net.request.ApiRepository;
import app.network.core.Callback;
import app.script.JsSaveTask;
import app.util.image.PrefStore;

import com.bramevel.mpon.sdk.network.bean.LoginBean;
import com.bramevel.mpon.sdk.network.bean.WxLoginBean;

/**
 * Keeps the server's login and WX login replies. A login stores its session key for the signed
 * requests, hands its ad list to AdSdkManager and saves its mpon.js.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private volatile LoginBean loginBean;
    private volatile WxLoginBean wxLoginBean;

    public static LoginManager getInstance() {
        return instance;
    }

    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }

    public void setWxLoginBean(WxLoginBean wxLoginBean) {
        this.wxLoginBean = wxLoginBean;
    }

    /**
     * The kept login bean, else the server's login; null when that fails. A null callback only
     * logs in.
     */
    public void getLoginBean(Callback<LoginBean> callback) {
        LoginBean kept = loginBean;
        if (kept != null) {
            if (callback != null) {
                callback.call(kept);
            }
            return;
        }
        ApiRepository.getInstance().login(bean -> {
            if (bean != null) {
                loginBean = bean;
                PrefStore.putString(AppConfig.sessionKeyName, bean.sessionKey);
                AdSdkManager.getInstance().initAds(AppContextHolder.getInstance().getContext(), bean.advList);
                JsSaveTask.saveJs(AppContextHolder.getInstance().getContext(), bean.mponJs);
            }
            if (callback != null) {
                callback.call(bean);
            }
        });
    }

    public void fetchLoginBean(Callback<LoginBean> callback) {
        getLoginBean(callback);
    }

    /**
     * The kept WX login bean, else the server's WX login; null when that fails.
     */
    public void fetchWxLoginBean(Callback<WxLoginBean> callback) {
        WxLoginBean kept = wxLoginBean;
        if (kept != null) {
            if (callback != null) {
                callback.call(kept);
            }
            return;
        }
        ApiRepository.getInstance().wxLogin(bean -> {
            if (bean != null) {
                wxLoginBean = bean;
            }
            if (callback != null) {
                callback.call(bean);
            }
        });
    }
}
