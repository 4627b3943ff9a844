/*
 * Receives the result of one TtBannerPresenter banner load and installs the loaded ad under the
 * request's id. For a page request it answers createBannerAd. For a rebuild after a click it shows
 * the new banner at once, in place of the old one.
 */
package ad.platform;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bramevel.mpon.sdk.ad.model.AdBannerBean;
import com.bramevel.mpon.sdk.utils.MponLog;

import java.util.List;

public class TtBannerLoadListener implements TTAdNative.NativeExpressAdListener {
    public final int bannerId;
    public final AdBannerBean bean;
    public final TtBannerPresenter presenter;
    /**
     * True for a page request, false for the rebuild that follows a click.
     */
    public final boolean isCreate;

    public TtBannerLoadListener(TtBannerPresenter presenter, int bannerId, AdBannerBean bean, boolean isCreate) {
        this.presenter = presenter;
        this.bannerId = bannerId;
        this.bean = bean;
        this.isCreate = isCreate;
    }

    @Override
    public void onError(int code, String message) {
        MponLog.i("TTAd Banner onError:" + message);
        // A failed create reaches the page with -1; a failed click refresh keeps the old banner.
        if (isCreate) {
            presenter.webView.callbackWithCode("createBannerAd", message, -1);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        MponLog.d("TTAd Banner onNativeExpressAdLoad : " + bannerId);
        // Only the first ad in the list is used.
        TTNativeExpressAd ttNativeExpressAd = ads.get(0);
        if (ttNativeExpressAd == null) return;
        // Tears down any banner already under this id, such as the clicked one, before storing the
        // new ad. Because destroyAd also removes the bean, the bean is put back afterwards.
        presenter.destroyAd(bannerId);
        presenter.ads.put(bannerId, ttNativeExpressAd);
        presenter.beans.put(bannerId, bean);
        ttNativeExpressAd.setSlideIntervalTime(bean.adIntervals);
        if (isCreate) { //创建回调
            presenter.webView.callbackWithData("createBannerAd", String.valueOf(bannerId));
        } else { //点击回调自动刷新
            MponLog.d("TTAd Banner click fresh : " + bannerId);
            // showAd renders the new ad, and the view is attached once rendering succeeds.
            presenter.showAd(bannerId);
        }
    }
}
