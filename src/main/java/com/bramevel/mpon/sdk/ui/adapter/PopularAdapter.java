package com.bramevel.mpon.sdk.ui.adapter;

import app.res.LayoutIds;
import app.core.sdk.base.ViewIds;
import app.launcher.GameLauncher;
import app.util.image.ImageLoader;
import app.util.image.ScreenUtils;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bramevel.mpon.sdk.network.bean.GameBean;

/**
 * Cell with a circular game icon and the pubImg image with 10 dp rounded corners.
 */
public class PopularAdapter extends BaseQuickAdapter<GameBean, BaseViewHolder> {
  public PopularAdapter() {
    super(LayoutIds.listview_popular_item);
  }

  @Override
  public void convert(BaseViewHolder helper, GameBean item) {
    helper.setText(ViewIds.tv_name, item.gameName);
    helper.setText(ViewIds.tv_num, item.playerNum);

    ImageView view_icon = helper.getView(ViewIds.iv_logo);
    ImageLoader.loadCropCircle(mContext, view_icon, item.gameIcon);

    ImageView view_pubimg = helper.getView(ViewIds.iv_pubimg);
    ImageLoader.loadRounded(mContext,
            view_pubimg, item.pubImg, ScreenUtils.dp(mContext, 10.0F));

    // The listener is set again on every convert, so a recycled row launches the game it currently
    // shows.
    helper.getView(ViewIds.layout_container).setOnClickListener(v -> GameLauncher.launch(mContext, item));
  }
}
