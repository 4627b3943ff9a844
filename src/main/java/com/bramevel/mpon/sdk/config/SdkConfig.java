/*
 * Global SDK setup run from MponSdk.init, keeping the application context and the download client
 * in static fields. init loads values into AppConfig, builds the Fetch client, loads cached files,
 * and resets and re-requests both login beans. It also reports an action and asks the ad platform
 * for permissions. getFetch throws until configFetch has run, while getContext only logs and may
 * return null.
 */
package com.bramevel.mpon.sdk.config;

import ad.platform.AdSdkManager;
import app.launcher.GameFeature;
import app.launcher.cache.FileCacheManager;
import app.net.request.ApiRepository;
import app.session.AppConfig;
import app.session.LoginManager;
import app.util.image.AppUtils;

import android.content.Context;

import okhttp3.OkHttpClient;

import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2okhttp.OkHttpDownloader;
import com.bramevel.mpon.sdk.network.bean.LoginBean;
import com.bramevel.mpon.sdk.utils.MponLog;

public class SdkConfig implements GameFeature {
    public static Context sContext;

    public static Fetch sFetch;

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        sContext = context;
        MponLog.i("sContext :" + sContext);
        // configFetch passes sContext to the Fetch builder, so the assignment above must come
        // first.
        configData();
        configFetch();
        FileCacheManager.getInstance().loadExistingFiles();
        // The login bean is cleared and then requested again with a callback that ignores the
        // result.
        LoginManager.getInstance().setLoginBean(null);
        LoginManager.getInstance().getLoginBean(loginBean -> {
        });
        ApiRepository.getInstance().reportAction(1000);
        LoginManager.getInstance().setWxLoginBean(null);
        LoginManager.getInstance().fetchWxLoginBean(null);

        AdSdkManager.requestPermission(sContext);
    }

    public static void callbackLaunchInfo(LoginBean loginBean) {
    }

    public static void configFetch() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        // At most two downloads run at once, with progress reported every 30 milliseconds.
        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(sContext)
                .setDownloadConcurrentLimit(2)
                .setProgressReportingInterval(30)
                .setHttpDownloader(new OkHttpDownloader(okHttpClient))
                .build();
        sFetch = Fetch.Impl.getInstance(fetchConfiguration);
    }

    public static void configData() {
        AppConfig.appId = AppUtils.getConfigValue("MPON_APPID");
        AppConfig.secret = AppUtils.getConfigValue("SECRET_KEY");
        AppConfig.umengAppKey = AppUtils.getConfigValue("UMENG_APPKEY");
        AppConfig.umengChannelValue = AppUtils.getConfigValue("UMENG_CHANNEL");
        MponLog.log("appid_" + AppConfig.appId);
    }

    public static Fetch getFetch() {
        if (sFetch == null) {
            throw new IllegalStateException("Fetch is null,请先调用configFetch方法");
        }
        return sFetch;
    }

    public static Context getContext() {
        if (sContext == null) {
            MponLog.e(" sContext is null");
        }
        return sContext;
    }
}
