/*
 * Binds one GameBean to a popular-list row: name, player count, a circle-cropped icon and a
 * rounded pubImg picture. A click on the container launches the game.
 */
package com.bramevel.mpon.sdk.ui.adapter;

import app.res.LayoutIds;
import com.tencent.tmgp.syriro.perfecttower.R;
import app.launcher.GameLauncher;
import app.util.image.ImageLoader;
import app.util.image.ScreenUtils;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bramevel.mpon.sdk.network.bean.GameBean;

public class PopularAdapter extends BaseQuickAdapter<GameBean, BaseViewHolder> {
  public PopularAdapter() {
    super(LayoutIds.listview_popular_item);
  }

  @Override
  public void convert(BaseViewHolder helper, GameBean item) {
    helper.setText(R.id.tv_name, item.gameName);
    helper.setText(R.id.tv_num, item.playerNum);

    ImageView iconView = helper.getView(R.id.iv_logo);
    ImageLoader.loadCropCircle(mContext, iconView, item.gameIcon);

    ImageView pubImageView = helper.getView(R.id.iv_pubimg);
    // The corner radius is 10 dp converted to pixels with the adapter's context.
    ImageLoader.loadRounded(mContext,
            pubImageView, item.pubImg, ScreenUtils.dp(mContext, 10.0F));

    helper.getView(R.id.layout_container).setOnClickListener(v -> GameLauncher.launch(mContext, item));
  }
}
