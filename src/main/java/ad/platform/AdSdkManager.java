/*
 * Keeps the ad account entry chosen from the login data and starts TTAdSdk with its app id. The
 * presenters read that entry through getAdv and create no ad while it is still null, so initAds
 * must run first.
 */
package ad.platform;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bramevel.mpon.sdk.network.bean.LoginBean;

import java.util.List;

public class AdSdkManager {
    /**
     * Built eagerly, so getInstance never returns null.
     */
    public static final AdSdkManager instance = new AdSdkManager();
    public LoginBean.Adv adv;

    public static AdSdkManager getInstance() {
        return instance;
    }

    /**
     * A null or empty list leaves adv as it was. The loop runs in list order, and each entry with
     * advPlatform 2 or 4 replaces adv, so the last such entry wins. Any other value is skipped.
     */
    public void initAds(Context context, List<LoginBean.Adv> advs) {
        if (advs == null || advs.isEmpty()) return;
        for (LoginBean.Adv entry : advs) {
            switch (entry.advPlatform){
                case 2:
                    adv = entry;
                    adv.log();
                    // getAppId reads the adv just assigned, so TTAdSdk starts with this entry's
                    // app id. Only platform 2 starts the SDK, once for each such entry.
                    initSdk(context, getAppId());
                    break;
                case 4:
                    adv = entry;
                    adv.log();
                    break;
            }
        }
    }

    public LoginBean.Adv getAdv() {
        return adv;
    }

    public String getAppId() {
        // Gives an empty id rather than null before initAds has stored an entry.
        return adv == null ? "" : adv.appId;
    }

    public static void requestPermission(Context context) {
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
    }

    public static void initSdk(Context context, String appId) {
        TTAdSdk.init(context, buildConfig(appId));
    }

    /**
     * Only appId changes between calls; every other TTAdSdk setting is fixed here.
     */
    public static TTAdConfig buildConfig(String appId) {
        //色值类型（主题颜色）
        int titleBarTheme = 0;
        //是否允许sdk展示通知栏提示
        boolean allowShowNotify = true;
        //是否在锁屏场景支持展示广告落地页
        boolean allowShowPageWhenScreenLock = true;
        //是否支持多进程
        boolean supportMultiProcess = false;
        //允许直接下载的网络状态
        int directDownloadNetworkType[] = {
                4,
                3,
        };
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName("mpon")
                .titleBarTheme(titleBarTheme)
                .allowShowNotify(allowShowNotify) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(allowShowPageWhenScreenLock) //是否在锁屏场景支持展示广告落地页
                .debug(false)
                .directDownloadNetworkType(directDownloadNetworkType) //允许直接下载的网络状态集合
                .supportMultiProcess(supportMultiProcess) //是否支持多进程
                .build();
    }
}
