/*
 * Forwards banner-ad requests from the web page to one ad presenter chosen when the handler is
 * built. The constructor reads the ad settings from AdSdkManager and picks a presenter class by
 * advPlatform. onAction parses each request into an AdBannerBean and calls create, show, hide or
 * destroy on that presenter by ad id. destroy() lets the owner release every ad the presenter
 * holds when it is torn down.
 */
package app.web.bridge;

import ad.platform.AdPresenter;
import ad.platform.AdSdkManager;
import ad.platform.QqBannerPresenter;
import ad.platform.TtBannerPresenter;
import app.util.image.JsonUtils;

import android.app.Activity;
import android.view.ViewGroup;

import com.bramevel.mpon.sdk.ad.model.AdBannerBean;
import com.bramevel.mpon.sdk.network.bean.LoginBean;
import com.bramevel.mpon.sdk.utils.MponLog;
import com.bramevel.mpon.sdk.web.MponWebView;

public class BannerAdHandler implements MponWebView.ActionListener {

    /**
     * Stays null when there are no ad settings or advPlatform is neither 2 nor 4.
     */
    public AdPresenter bannerAd;


    public BannerAdHandler(Activity context, ViewGroup container, MponWebView webView) {
        LoginBean.Adv adv = AdSdkManager.getInstance().getAdv();
        if (adv != null) {
            switch (adv.advPlatform) {
                case 2:
                    bannerAd = new TtBannerPresenter(context, container, webView);
                    break;
                case 4:
                    bannerAd = new QqBannerPresenter(context, container, webView);
                    break;
            }
        }
    }

    @Override
    public void onAction(MponWebView webView, String action, String data) {
        // With no presenter, every banner action is dropped silently and the page gets no
        // callback.
        if (null == bannerAd) return;
        switch (action) {
            case "createBannerAd": {
                AdBannerBean bannerBean = JsonUtils.fromJson(data, AdBannerBean.class);
                if (null != bannerBean) {
                    // Create and show send no callback from here, whether or not parsing
                    // succeeded.
                    bannerAd.createAd(bannerBean);
                } else
                    MponLog.e("bannerBean is null");
            }
            break;
            case "bannerShow": {
                AdBannerBean bannerBean = JsonUtils.fromJson(data, AdBannerBean.class);
                if (null != bannerBean) {
                    bannerAd.showAd(bannerBean.adId);
                } else
                    MponLog.e("bannerBean is null");
            }
            break;
            case "bannerHide": {
                AdBannerBean bannerBean = JsonUtils.fromJson(data, AdBannerBean.class);

                if (null != bannerBean) {
                    bannerAd.hideAd(bannerBean.adId);
                } else
                    MponLog.e("bannerBean is null");
                // Hide answers the page even when the request could not be parsed and nothing was
                // hidden.
                webView.callbackWithData(action, "");
            }
            break;
            case "bannerDestroy": {
                AdBannerBean bannerBean = JsonUtils.fromJson(data, AdBannerBean.class);
                if (null != bannerBean) {
                    bannerAd.destroyAd(bannerBean.adId);
                } else
                    MponLog.e("bannerBean is null");
                // Like hide, destroy always answers the page, even after a parse failure.
                webView.callbackWithData(action, "");

            }
            break;
        }
    }

    public void destroy() {
        // Does nothing when the constructor chose no presenter.
        if (null != bannerAd)
            bannerAd.releaseAll();
    }

}
