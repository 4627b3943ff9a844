/*
 * Loads and shows rewarded video ads for the page. createAd asks the ad SDK for one ad under the
 * reward slot id from AdSdkManager's ad settings, and the loaded ad waits in rewardVideoAd. showAd
 * takes the ad out of that field before showing it, so each loaded ad is shown at most once. The
 * interaction callbacks report status codes and answer the page through notifyRewardShow. Closing
 * or a video error starts the next load right away, so a later showAd can find a fresh ad once
 * that load lands.
 */
package ad.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bramevel.mpon.sdk.ad.model.RewardedVideoAdBean;
import com.bramevel.mpon.sdk.network.bean.LoginBean;
import com.bramevel.mpon.sdk.utils.MponLog;
import com.bramevel.mpon.sdk.web.MponWebView;

/**
 * Rewarded video of the TT network, the twin of QqRewardVideoPresenter. createAd loads an ad,
 * which TtRewardVideoListener hands over in rewardVideoAd; showAd shows it once, reports
 * 3011 to 3014 and answers the page through notifyRewardShow, then loads the next one.
 */
public class RewardVideoController extends AdPresenter<RewardedVideoAdBean> {
    /**
     * Made once in the constructor from the activity; every load goes through it.
     */
    public TTAdNative adNative;
    /**
     * Null means no ad is ready to show; showAd and releaseAll both clear it.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Limits 3012 to one report per shown ad: it is set on the first bar click and cleared when
     * the ad closes.
     */
    public boolean clicked = false;

    public RewardVideoController(Activity activity, ViewGroup container, MponWebView webView) {
        super(activity, container, webView);
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public int createAd(RewardedVideoAdBean rewardedVideoAdBean) {
        // Without ad settings no load starts, but the bean's hash code is still returned as the
        // id.
        LoginBean.Adv adv = AdSdkManager.getInstance().getAdv();
        if (adv != null) {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adv.advRewardId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
            adNative.loadRewardVideoAd(adSlot, new TtRewardVideoListener(this));
        }
        // The returned id is only the bean's hash code; showAd ignores the id it is given and
        // shows whatever ad is loaded.
        return rewardedVideoAdBean.hashCode();
    }

    @Override
    public void showAd(int adId) {
        MponLog.d("TTAd reward video show");
        TTRewardVideoAd ad = rewardVideoAd;
        if (ad == null) {
            // Nothing loaded yet, or the loaded ad was already shown.
            notifyRewardShow(-1, false);
            return;
        }
        // Clearing the field before showing means a second showAd during this ad gets the -1
        // answer instead of replaying the ad.
        rewardVideoAd = null;
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                reportAdStatus(3011);
            }

            @Override
            public void onAdVideoBarClick() {
                if (!clicked) {
                    reportAdStatus(3012);
                    clicked = true;
                }
            }

            @Override
            public void onAdClose() {
                reportAdStatus(3013);
                // On close the page gets 0 with false; only onVideoComplete sends the true answer.
                notifyRewardShow(0, false);
                clicked = false;
                // A fresh bean starts the next load, so the following showAd has an ad to use.
                createAd(new RewardedVideoAdBean());
            }

            @Override
            public void onVideoComplete() {
                reportAdStatus(3014);
                notifyRewardShow(0, true);
            }

            @Override
            public void onVideoError() {
                // -1 gives the page the same failure answer as when nothing is loaded, and the
                // next load starts at once.
                notifyRewardShow(-1, false);
                createAd(new RewardedVideoAdBean());
            }

            @Override
            public void onRewardVerify(boolean verify, int amount, String name) {
                MponLog.d("TTAd reward video onRewardVerify : " + verify);
            }
        });
        ad.showRewardVideoAd(activity);
    }

    @Override
    public void destroyAd(int adId) {
    }

    @Override
    public void hideAd(int adId) {
    }

    @Override
    public void releaseAll() {
        // Drops a loaded but unshown ad; a listener already set on an ad that is showing stays in
        // place.
        rewardVideoAd = null;
    }
}
