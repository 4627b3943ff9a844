/*
 * Manages a single RewardVideoAD that is shared by every request. The constructor creates it and
 * starts loading straight away, so a video is usually ready before the page calls showAd. The
 * listener calls reloadAd after each close or error. The ad id from createAd is not used by
 * showAd, which shows whichever video is currently loaded.
 */
package ad.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.bramevel.mpon.sdk.ad.model.RewardedVideoAdBean;
import com.bramevel.mpon.sdk.network.bean.LoginBean;
import com.bramevel.mpon.sdk.utils.MponLog;
import com.bramevel.mpon.sdk.web.MponWebView;

public class QqRewardVideoPresenter extends AdPresenter<RewardedVideoAdBean> {
    public boolean loadRequested = false;
    public boolean showRequested = false;
    public boolean closeRequested = false;
    /**
     * Set by the listener on the first click of a viewing and cleared on close.
     */
    public boolean clicked = false;
    public RewardVideoAD rewardVideoAd;
    public RewardVideoADListener rewardListener;

    public QqRewardVideoPresenter(Activity activity, ViewGroup container, MponWebView webView) {
        super(activity, container, webView);
        // The listener must exist before createAd, which passes it to the RewardVideoAD
        // constructor.
        rewardListener = new QqRewardVideoListener(this);
        createAd(new RewardedVideoAdBean());
    }

    @Override
    public void showAd(int adId) {
        MponLog.d("Qq reward video show : ");
        if (rewardVideoAd != null) {
            rewardVideoAd.showAD();
        }
    }

    @Override
    public void destroyAd(int adId) {
        if (rewardVideoAd != null) {

        }
    }

    @Override
    public void hideAd(int adId) {
        if (rewardVideoAd != null) {

        }
    }

    @Override
    public void releaseAll() {
        if (rewardVideoAd != null) {
            // After this, showAd and loadAd do nothing until createAd builds a new ad.
            rewardVideoAd = null;
        }
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void reloadAd() {
        loadAd();
    }

    /**
     * The ad is built once and reused; each later call only starts a new load. With no Adv stored,
     * nothing loads, but the id is still returned.
     */
    @Override
    public int createAd(RewardedVideoAdBean rewardedVideoAdBean) {
        int adId = rewardedVideoAdBean.hashCode();
        LoginBean.Adv adv = AdSdkManager.getInstance().getAdv();
      if (adv != null) {
            if (rewardVideoAd == null) {
                rewardVideoAd = new RewardVideoAD(activity, adv.appId, adv.advRewardId, rewardListener);
          }
        }

        if (rewardVideoAd != null) {
            loadAd();
        }
        return adId;
    }

    public final void loadAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd.loadAD();
        }
    }
}
