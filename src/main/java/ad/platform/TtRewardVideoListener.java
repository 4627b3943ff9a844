/*
 * Receives the result of a TTAdNative reward-video load for a RewardVideoController. It answers
 * the page's createRewardedVideoAd with -1 on error, or with empty data after storing the loaded
 * ad in the controller's rewardVideoAd field.
 */
package ad.platform;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bramevel.mpon.sdk.utils.MponLog;

public class TtRewardVideoListener implements TTAdNative.RewardVideoAdListener{
    public final RewardVideoController presenter;

    public TtRewardVideoListener(RewardVideoController presenter){
        this.presenter = presenter;
    }

    @Override
    public void onError(int i, String s) {
        MponLog.i("TTAd Reward Video " + s);
        presenter.webView.callbackWithCode("createRewardedVideoAd", s, -1);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        MponLog.d("TTAd Reward Video  onRewardVideoAdLoad");
        // The ad is stored before the page is told, so a show that follows the success finds it.
        presenter.rewardVideoAd = ad;
        presenter.webView.callbackWithData("createRewardedVideoAd", "");
    }

    @Override
    public void onRewardVideoCached() {
        // Caching only logs; success was already reported on load.
        MponLog.d("TTAd Reward Video  onRewardVideoCached");
    }
}
