/*
 * View holder for the banner column. It sizes the banner from the screen and hands the column's
 * games to MZBannerView as pages. It acts as its own ViewHolderCreator, so each page is built as a
 * BannerItemHolder linked back to this holder. Binding the same HomeBean again does nothing, so
 * setupBanner runs only when the bound column changes.
 */
package com.bramevel.mpon.sdk.ui.adapter.vh;

import com.tencent.tmgp.syriro.perfecttower.R;
import app.ui.banner.BannerItemHolder;
import app.banner.holder.BannerHolder;
import app.banner.holder.ViewHolderCreator;
import app.util.image.ScreenUtils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bramevel.mpon.sdk.network.bean.HomeBean;
import com.bramevel.mpon.sdk.ui.widget.banner.MZBannerView;

public class BannerVH extends RecyclerView.ViewHolder implements ViewHolderCreator {
    public MZBannerView bannerView;
    public HomeBean homeBean;
    public Context context;

    public BannerVH(View itemView) {
        super(itemView);

        context = itemView.getContext();

        bannerView = itemView.findViewById(R.id.rv_banner);
    }

    public final void setupBanner() {
        bannerView.setIndicatorVisible(true);
        bannerView.setIndicatorRes(R.drawable.banner_indicator_unselect, R.drawable.banner_indicator_select);
        bannerView.setIndicatorPadding(0, 0, ScreenUtils.dp(context, 28.0F), ScreenUtils.dp(context, 24.0F));

        ViewPager vp = bannerView.getViewPager();

        int itempadding = ScreenUtils.dp(context, 5.0F);
        if (vp != null) {
            vp.setOffscreenPageLimit(2);
            vp.setPageMargin(itempadding);
        }

        int width = ScreenUtils.screenWidth(context);

        int height = ScreenUtils.screenHeight(context);
        // Uses the shorter screen side, so the width is the same in portrait and landscape.
        width = width < height ? width : height;

        // Keeps a 320:138 width-to-height ratio. For a width of 1080 px this gives (int)(138 ×
        // 1080 / 320) = 465 px, and 28 dp is then added to form the view height.
        int h = (int) (138 * width * 1.0f / 320);

        bannerView.getLayoutParams().width = width;
        bannerView.getLayoutParams().height = h + ScreenUtils.dp(context, 28.0F);

        bannerView.setDelayedTime(5000);
        bannerView.setDuration(200);
        // Reads homeBean, which is why bind assigns the field before calling setupBanner.
        bannerView.setPages(homeBean.gameList, this);
        bannerView.start();
    }

    public void bind(HomeBean homeBean) {
        if (homeBean == this.homeBean) {
            return;
        }

        this.homeBean = homeBean;

        setupBanner();
    }

    @Override
    public BannerHolder createHolder() {
        return new BannerItemHolder(this);
    }
}
