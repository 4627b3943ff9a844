/*
 * Turns RewardVideoAD events into page callbacks and event reports for one QqRewardVideoPresenter.
 * A cached video counts as creation success. Completion, close and error each send a
 * rewardedVideoAdShow result. Close and error both start a new load, so the next showAd has a
 * fresh video.
 */
package ad.platform;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.bramevel.mpon.sdk.utils.MponLog;

public class QqRewardVideoListener implements RewardVideoADListener {
    public final QqRewardVideoPresenter presenter;

    public QqRewardVideoListener(QqRewardVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onADLoad() {
        MponLog.d("Qq reward video onADLoad : ");
    }

    @Override
    public void onVideoCached() {
        MponLog.d("Qq reward video onVideoCached : ");
        // The page's createRewardedVideoAd succeeds only once the video is cached, not when the ad
        // first loads.
        presenter.webView.callbackWithData("createRewardedVideoAd", "");
    }

    @Override
    public void onADShow() {
        MponLog.d("Qq reward video onADShow : ");
        presenter.reportAdStatus(3011);
    }

    @Override
    public void onADExpose() {
        MponLog.d("Qq reward video onADExpose : ");
    }

    @Override
    public void onReward() {
        MponLog.d("Qq reward video onReward : ");
    }

    @Override
    public void onADClick() {
        // Only the first click while a video is open is reported; the flag is cleared in
        // onADClose.
        if (!presenter.isClicked()) {
            MponLog.d("Qq reward video onADClick  valid");
            presenter.reportAdStatus(3012);
            presenter.setClicked(true);
        } else {
            MponLog.d("Qq reward video onADClick  invalid");
        }
    }

    @Override
    public void onVideoComplete() {
        MponLog.d("Qq reward video onVideoComplete : ");
        presenter.reportAdStatus(3014);
        // Code 0 with isEnded true. A later close sends code 0 again with isEnded false, so the
        // page may get both for one viewing.
        presenter.notifyRewardShow(0, true);
    }

    @Override
    public void onADClose() {
        MponLog.d("Qq reward video onADClose : ");
        presenter.reportAdStatus(3013);
        presenter.notifyRewardShow(0, false);
        // Reset before reloading, so the next viewing can report a click again.
        presenter.setClicked(false);
        presenter.reloadAd();
    }

    @Override
    public void onError(AdError adError) {
        MponLog.i("Qq reward video onADClick" +
                "  eCode = " + adError.getErrorCode() +
                " eMsg : " + adError.getErrorMsg());
        // Errors send code -1 and start a new load.
        presenter.notifyRewardShow(-1, false);
        presenter.reloadAd();
    }
}
