/*
 * Shows banner ads through UnifiedBannerView inside the shared container. createAd builds a view
 * and starts loading, and the id is the bean's hashCode. The listener tells the page once the
 * first load succeeds or fails. beans and bannerViews are keyed by that id and must stay in step:
 * destroyAd and releaseAll clear both, and the click handler reads the bean back to build a
 * replacement banner.
 */
package ad.platform;

import com.tencent.tmgp.syriro.perfecttower.R;
import app.util.image.ScreenUtils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.bramevel.mpon.sdk.ad.model.AdBannerBean;
import com.bramevel.mpon.sdk.config.SdkConfig;
import com.bramevel.mpon.sdk.network.bean.LoginBean;
import com.bramevel.mpon.sdk.utils.MponLog;
import com.bramevel.mpon.sdk.web.MponWebView;

import java.util.HashMap;
import java.util.Map;

public class QqBannerPresenter extends AdPresenter<AdBannerBean> {
    /**
     * Request beans by ad id, kept so a clicked banner can be rebuilt with the same style.
     */
    public final HashMap<Integer, AdBannerBean> beans = new HashMap<>();
    /**
     * Live banner views by ad id. A view counts as shown only while it is attached to container.
     */
    public final HashMap<Integer, UnifiedBannerView> bannerViews = new HashMap<>();

    public QqBannerPresenter(Activity activity, ViewGroup container, MponWebView webView) {
        super(activity, container, webView);
    }

    @Override
    public void showAd(int adId) {
        MponLog.d("Qq Banner show : " + adId);
        // Adds the view if it is not yet attached, and undoes hideAd.
        attachBannerView(adId);
    }

    /**
     * An unknown id does nothing.
     */
    public final void loadBanner(int adId) {
        UnifiedBannerView unifiedBannerView = bannerViews.get(adId);
        if (unifiedBannerView != null) {
            unifiedBannerView.loadAD();
        }
    }

    /**
     * Views are attached lazily, on first show or on a refresh after a click, not when created.
     */
    public final void attachBannerView(int adId) {
        UnifiedBannerView unifiedBannerView = bannerViews.get(adId);
        if (unifiedBannerView != null) {
            // addView on a view that already has a parent throws IllegalStateException.
            if (unifiedBannerView.getParent() == null) {
                container.addView(unifiedBannerView);
            }
            unifiedBannerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The width is clamped in dp to the screen. In landscape it stays between a quarter and half
     * of the screen; otherwise between half and the full width. The height is always width / 6.4.
     * For example, on a 360 dp portrait screen a requested width of 100 rises to 180, giving a
     * height of about 28.1. On an 800 dp landscape screen, 500 drops to 400, giving a height of
     * 62.5.
     */
    public final FrameLayout.LayoutParams createLayoutParams(AdBannerBean adBannerBean) {
        boolean landscape = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        float screenWith = ScreenUtils.px2dp(SdkConfig.getContext(), ScreenUtils.getScreenWidth(SdkConfig.getContext()));
        float bannerWidth = adBannerBean.style.width;
        if (landscape) {
            if (bannerWidth > screenWith / 2) {
                bannerWidth = screenWith / 2;
            } else if (bannerWidth < screenWith / 4) {
                bannerWidth = screenWith / 4;
            }
        } else {
            if (bannerWidth > screenWith) {
                bannerWidth = screenWith;
            } else if (bannerWidth < screenWith / 2) {
                bannerWidth = screenWith / 2;
            }
        }
        float bannerHeight = bannerWidth / 6.4f;

        MponLog.d("Qq Banner BannerImp with : " + bannerWidth + " height : " +
                bannerHeight + " adBannerBean.style.width : " + adBannerBean.style.width +
                " adBannerBean.style.height : " + adBannerBean.style.height + " screenWith : " + screenWith);
        // The dp sizes become pixels here; the banner sits bottom-centred, 2 dp above the edge.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.dp2px(SdkConfig.getContext(), bannerWidth),
                ScreenUtils.dp2px(SdkConfig.getContext(), bannerHeight));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = ScreenUtils.dp2px(container.getContext(), 2);
        return layoutParams;
    }

    @Override
    public void hideAd(int adId) {
        MponLog.d("Qq Banner hide : " + adId);
        // GONE keeps the view attached, so showAd only has to make it visible again.
        UnifiedBannerView unifiedBannerView = bannerViews.get(adId);
        if (unifiedBannerView != null) {
            unifiedBannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyAd(int adId) {
        MponLog.d("Qq Banner destroy : " + adId);
        // Removing from the map first means a second destroy of the same id finds nothing and does
        // nothing.
        UnifiedBannerView unifiedBannerView = bannerViews.remove(adId);
        if (unifiedBannerView != null && unifiedBannerView.getParent() != null) {
            container.removeView(unifiedBannerView);
        }
        if (unifiedBannerView != null) {
            unifiedBannerView.destroy();
        }
        // The bean goes too, so a later click cannot rebuild a destroyed banner.
        beans.remove(adId);
    }

    @Override
    public void releaseAll() {
        // Each view is destroyed before the maps are cleared; the clear then drops the now-dead
        // references.
        for (Map.Entry<Integer, UnifiedBannerView> entry : bannerViews.entrySet()) {
            UnifiedBannerView unifiedBannerView = entry.getValue();
            unifiedBannerView.destroy();
        }
        // Removes every child of container, not only banners.
        container.removeAllViews();
        bannerViews.clear();
        beans.clear();
    }

    @Override
    public int createAd(AdBannerBean adBannerBean) {
        // Equal hashCodes give the same id, and createBanner stores under that key.
        int adId = adBannerBean.hashCode();
        createBanner(adBannerBean, true);
        return adId;
    }

    /**
     * fromApi tells the listener whether to report to the page or to re-show silently.
     */
    public final void createBanner(AdBannerBean adBannerBean, boolean fromApi) {
        final int adId = adBannerBean.hashCode();
        MponLog.d("Qq Banner create : " + adId);
        LoginBean.Adv adv = AdSdkManager.getInstance().getAdv();
        // With no Adv stored, nothing is built or loaded, but createAd still returns the id.
        if (adv != null) {
            UnifiedBannerView bannerContainer = new UnifiedBannerView(activity, adv.appId, adv.advBannerId, new QqBannerListener(adId, fromApi));
            bannerContainer.setLayoutParams(createLayoutParams(adBannerBean));
            // adIntervals from the bean is handed to the view as its refresh setting.
            bannerContainer.setRefresh(adBannerBean.adIntervals);
            // The id is also kept on the view as a tag under R.id.adbannerID.
            bannerContainer.setTag(R.id.adbannerID, adId);
            bannerViews.put(adId, bannerContainer);
            beans.put(adId, adBannerBean);
            // Load starts only after both maps hold the entry, so the listener's lookups by id
            // succeed.
            loadBanner(adId);
        }
    }

    private class QqBannerListener implements UnifiedBannerADListener {
        public int bannerId;
        /**
         * True for a page request, false for the rebuild that follows a click.
         */
        public boolean isCreate;

        public QqBannerListener(int bannerId, boolean isCreate) {
            this.bannerId = bannerId;
            this.isCreate = isCreate;
        }

        @Override
        public void onNoAD(AdError adError) {
            MponLog.i("onNoAD eCode = " + adError.getErrorCode() +
                    " eMsg : " + adError.getErrorMsg());
            // A failed create reaches the page with -1; a failed click refresh keeps the old banner.
            if (isCreate) {
                webView.callbackWithCode("createBannerAd", adError.getErrorMsg(), -1);
            }
        }

        @Override
        public void onADReceive() {
            MponLog.d("Qq Banner ONBannerReceive");
            // A page request gets the id as its result; a rebuild is attached straight away,
            // because the page already believes the banner is shown.
            if (isCreate) {
                webView.callbackWithData("createBannerAd", String.valueOf(bannerId));
            } else {
                MponLog.d("Qq Banner  click fresh : " + bannerId);
                attachBannerView(bannerId);
            }
        }

        @Override
        public void onADExposure() {
            MponLog.d("Qq Banner onADExposure");
            // Reports the exposure event for the current game.
            reportAdStatus(3001);
        }

        @Override
        public void onADClosed() {
            MponLog.d("Qq Banner onADClosed");
        }

        @Override
        public void onADClicked() {
            MponLog.d("Qq Banner onADClicked");
            reportAdStatus(3002);
            // The bean is read before destroyAd removes it from beans; reading it afterwards would
            // always give null.
            AdBannerBean adBannerBean=beans.get(bannerId);
            destroyAd(bannerId);
            if (adBannerBean != null) {
                // The rebuild reuses the same bean, so it gets the same id and the page's id stays
                // valid.
                createBanner(adBannerBean,false);
            }
        }

        @Override
        public void onADLeftApplication() {
            MponLog.d("Qq Banner onADLeftApplication");
        }

        @Override
        public void onADOpenOverlay() {
            MponLog.d("Qq Banner onADOpenOverlay");
        }

        @Override
        public void onADCloseOverlay() {
            MponLog.d("Qq Banner onADCloseOverlay");
        }
    }
}
