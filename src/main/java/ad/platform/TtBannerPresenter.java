/*
 * Shows TTNativeExpressAd banners in the shared container. createAd clamps the requested size and
 * asks adNative for a banner, and TtBannerLoadListener stores the result in ads and beans under
 * the bean's hashCode. showAd renders the ad, and the rendered view joins the container only in
 * onRenderSuccess, which answers bannerShow. A click starts a new load with the same bean; the old
 * banner stays until the replacement arrives.
 */
package ad.platform;

import com.tencent.tmgp.syriro.perfecttower.R;
import app.util.image.ScreenUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import com.google.gson.JsonObject;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bramevel.mpon.sdk.ad.model.AdBannerBean;
import com.bramevel.mpon.sdk.config.SdkConfig;
import com.bramevel.mpon.sdk.network.bean.LoginBean;
import com.bramevel.mpon.sdk.utils.DataJsonTranslation;
import com.bramevel.mpon.sdk.utils.MponLog;
import com.bramevel.mpon.sdk.web.MponWebView;

import java.util.HashMap;
import java.util.Map;

public class TtBannerPresenter extends AdPresenter<AdBannerBean> {
    /**
     * Loaded ads by id, filled by TtBannerLoadListener rather than by createAd.
     */
    public final HashMap<Integer, TTNativeExpressAd> ads = new HashMap<>();
    public final HashMap<Integer, AdBannerBean> beans = new HashMap<>();
    public TTAdNative adNative;

    public TtBannerPresenter(Activity activity, ViewGroup container, MponWebView webView) {
        super(activity, container, webView);
        // One TTAdNative is made per presenter and reused for every banner load.
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void showAd(int adId) {
        MponLog.d("TTAd Banner show : " + adId);
        TTNativeExpressAd ttNativeExpressAd = ads.get(adId);
        if (ttNativeExpressAd != null) {
            // No view or no parent means the ad has not been rendered into the container yet.
            // Rendering attaches it later, in onRenderSuccess.
            if (ttNativeExpressAd.getExpressAdView() == null || ttNativeExpressAd.getExpressAdView().getParent() == null) {
                ttNativeExpressAd.setExpressInteractionListener(new TtBannerInteractionListener(adId));
                ttNativeExpressAd.render();
            } else {
                // Already attached, so this only undoes hideAd.
                ttNativeExpressAd.getExpressAdView().setVisibility(View.VISIBLE);
            }
        } else {
            // Asking to show an id with no loaded ad answers bannerShow with -1.
            webView.callbackWithCode("bannerShow", "had not create ad", -1);
        }
    }

    @Override
    public void hideAd(int adId) {
        MponLog.d("TTAd Banner hide : " + adId);
        // Views are found by the R.id.adbannerID tag that onRenderSuccess sets, not through the
        // ads map.
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = container.getChildAt(i);
            if (view != null && (int) view.getTag(R.id.adbannerID) == adId) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void destroyAd(int adId) {
        MponLog.d("TTAd Banner destroy : " + adId);
        // The view is hidden first, then detached from whatever parent it has, then the ad is
        // destroyed.
        hideAd(adId);
        beans.remove(adId);
        TTNativeExpressAd ttNativeExpressAd = ads.remove(adId);
        if (ttNativeExpressAd != null) {
            View expressAdView = ttNativeExpressAd.getExpressAdView();
            if (expressAdView != null && expressAdView.getParent() != null) {
                ViewGroup parent = (ViewGroup) (expressAdView.getParent());
                parent.removeView(expressAdView);
            }
            ttNativeExpressAd.destroy();
        }
    }

    @Override
    public void releaseAll() {
        // Clears every child of container, including any that are not banners, before each ad is
        // destroyed.
        container.removeAllViews();
        for (Map.Entry<Integer, TTNativeExpressAd> entry : ads.entrySet()) {
            TTNativeExpressAd ttNativeExpressAd = entry.getValue();
            ttNativeExpressAd.destroy();
        }
        ads.clear();
        beans.clear();
    }

    @Override
    public int createAd(AdBannerBean adBannerBean) {
        MponLog.d("TTAd Banner create : " + adBannerBean.hashCode() + " AdBannerBean : " + DataJsonTranslation.objectToJson(adBannerBean));
        createBanner(adBannerBean, true);
        // The id is the bean's hashCode, the same key the load listener stores under.
        return adBannerBean.hashCode();
    }

    /**
     * fromApi tells the load listener whether to answer the page or to show the banner directly.
     */
    public final void createBanner(AdBannerBean adBannerBean, boolean fromApi) {
        // The width is clamped in dp: in landscape to between a quarter and half of the screen,
        // otherwise to between half and the full width. The height is width / 4. For example, on a
        // 360 dp portrait screen a request of 400 drops to 360, giving a height of 90. On an 800
        // dp landscape screen, 150 rises to 200, giving a height of 50.
        final boolean landscape = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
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
        float bannerHeight = bannerWidth / 4f;

        MponLog.d("TTAd Banner BannerImp with : " + bannerWidth + " height : " + bannerHeight
                + " adBannerBean.style.width : " + adBannerBean.style.width +
                " adBannerBean.style.height : " + adBannerBean.style.height + " screenWith : " + screenWith);

        int adId = adBannerBean.hashCode();
        MponLog.d("TTAd Banner loadAd : " + adId);
        LoginBean.Adv adv = AdSdkManager.getInstance().getAdv();
        // With no Adv stored, nothing is requested.
        if (adv != null) {
            AdSlot adSlot = new AdSlot.Builder()
                    //必传参数，代表广告位ID
                    .setCodeId(adv.advBannerId)
                    //模板广告需要设置期望个性化模板广告的大小,单位dp,代表广告渲染后的期望尺寸
                    .setExpressViewAcceptedSize(bannerWidth, bannerHeight)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(600, 150)
                    .setAdCount(3) //请求广告数量
                    .build();
            // Each load gets its own listener carrying the id, the bean and fromApi.
            adNative.loadBannerExpressAd(adSlot, new TtBannerLoadListener(this, adId, adBannerBean, fromApi));
        }
    }

    /**
     * Handles clicks, exposure and rendering for one rendered banner, identified by bannerId.
     */
    private class TtBannerInteractionListener implements TTNativeExpressAd.AdInteractionListener {
        public int bannerId;

        public TtBannerInteractionListener(int bannerId) {
            this.bannerId = bannerId;
        }

        @Override
        public void onAdClicked(View view, int type) {
            MponLog.d("TTAd Banner onAdClicked type : " + type);
            // A click reports the event and then requests a replacement with the same bean, so the
            // id is unchanged.
            reportAdStatus(3002);
            AdBannerBean adBannerBean = beans.get(bannerId);
            if (adBannerBean != null) {
                createBanner(adBannerBean, false);
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            MponLog.d("TTAd Banner onAdShow");
            reportAdStatus(3001);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            MponLog.d("TTAd Banner onRenderFail");
            // A failed render answers bannerShow with -1.
            webView.callbackWithCode("bannerShow", msg, -1);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            MponLog.d("TTAd Banner onRenderSuccess width : " + width + " height : " + height);
            // Removing first means the view is never added twice. addView on a view that already
            // has a parent would throw.
            container.removeView(view);
            //渲染成功后添加view
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ScreenUtils.dp2px(SdkConfig.getContext(), width),
                    ScreenUtils.dp2px(SdkConfig.getContext(), height));
            layoutParams.bottomMargin = ScreenUtils.dp2px(container.getContext(), 2);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // The tag lets hideAd find this view among the container's children.
            view.setTag(R.id.adbannerID, bannerId);
            container.addView(view, layoutParams);

            // 返回接口
            JsonObject result = new JsonObject();
            result.addProperty("adId", String.valueOf(bannerId));

            JsonObject size = new JsonObject();
            size.addProperty("left", 0);
            size.addProperty("top", 0);
            size.addProperty("width", width);
            // The size sent to the page is in dp, with left and top always 0.
            size.addProperty("height", height);
            result.add("size", size);

            webView.callbackWithJson("bannerShow", result);
        }

        @Override
        public void onAdDismiss() {
            MponLog.d("TTAd Banner onAdDismiss : " + bannerId);
        }
    }
}
