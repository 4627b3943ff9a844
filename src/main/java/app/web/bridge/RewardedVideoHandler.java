/*
 * Forwards rewarded-video requests from the web page to one ad presenter chosen from the ad
 * settings when the handler is built. The constructor maps advPlatform 2 and 4 to two presenter
 * classes. onAction parses each request into a RewardedVideoAdBean and creates or shows the ad.
 * destroy() releases everything the presenter holds.
 */
package app.web.bridge;

import ad.platform.AdPresenter;
import ad.platform.AdSdkManager;
import ad.platform.QqRewardVideoPresenter;
import ad.platform.RewardVideoController;
import app.util.image.JsonUtils;

import android.app.Activity;
import android.view.ViewGroup;

import com.bramevel.mpon.sdk.ad.model.RewardedVideoAdBean;
import com.bramevel.mpon.sdk.network.bean.LoginBean;
import com.bramevel.mpon.sdk.utils.MponLog;
import com.bramevel.mpon.sdk.web.MponWebView;

public class RewardedVideoHandler implements MponWebView.ActionListener {

    /**
     * Null when there are no ad settings or advPlatform matches neither case; every action is then
     * dropped.
     */
    public AdPresenter rewardedVideoAd;


    public RewardedVideoHandler(Activity context, ViewGroup container, MponWebView webView) {
        LoginBean.Adv adv = AdSdkManager.getInstance().getAdv();
        if (adv != null) {
            switch (adv.advPlatform) {
                case 2:
                    rewardedVideoAd = new RewardVideoController(context, container, webView);
                    break;
                case 4:
                    rewardedVideoAd = new QqRewardVideoPresenter(context, container, webView);
                    break;
            }
        }
    }

    @Override
    public void onAction(MponWebView webView, String action, String data) {
        if (null == rewardedVideoAd) return;
        switch (action) {
            // Neither action sends a callback to the page from this handler.
            case "createRewardedVideoAd": {
                RewardedVideoAdBean rewardedVideoAdBean = JsonUtils.fromJson(data, RewardedVideoAdBean.class);
                if (null != rewardedVideoAdBean) {
                    rewardedVideoAd.createAd(rewardedVideoAdBean);
                } else
                    MponLog.e("rewardedVideoAdBean is null");
            }
            break;
            case "rewardedVideoAdShow": {
                // The parsed bean only gates the call: showAd always receives 0, not an id from
                // the request.
                RewardedVideoAdBean rewardedVideoAdBean = JsonUtils.fromJson(data, RewardedVideoAdBean.class);
                if (null != rewardedVideoAdBean) {
                    rewardedVideoAd.showAd(0);
                } else
                    MponLog.e("rewardedVideoAdBean is null");
            }
            break;
        }
    }

    public void destroy() {
        // Does nothing when no presenter was chosen.
        if (null != rewardedVideoAd)
            rewardedVideoAd.releaseAll();
    }
}
