/*
 * Binds one GameBean to a listview_newest_item row: name and player count as text, the icon with
 * rounded corners, and a click on the container that launches the game through GameLauncher.
 */
package com.bramevel.mpon.sdk.ui.adapter;

import com.tencent.tmgp.syriro.perfecttower.R;
import app.res.LayoutIds;
import app.launcher.GameLauncher;
import app.util.image.ImageLoader;
import app.util.image.ScreenUtils;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bramevel.mpon.sdk.config.SdkConfig;
import com.bramevel.mpon.sdk.network.bean.GameBean;

public class NewestAdapter extends BaseQuickAdapter<GameBean, BaseViewHolder> {
  public NewestAdapter() {
    super(LayoutIds.listview_newest_item);
  }

  @Override
  public void convert(BaseViewHolder helper, GameBean item) {
    helper.setText(R.id.tv_name, item.gameName);
    helper.setText(R.id.tv_num, item.playerNum);

    ImageView iconView = helper.getView(R.id.iv_logo);
    // The corner radius is the common_icon_radius_8 dimension converted to pixels with the SDK
    // context rather than mContext.
    ImageLoader.loadRounded(mContext,
        iconView,
        item.gameIcon,
        ScreenUtils.dimenToPx(SdkConfig.getContext(), R.dimen.common_icon_radius_8));

    helper.getView(R.id.layout_container).setOnClickListener(v -> GameLauncher.launch(mContext, item));
  }
  @Override
  public void onViewAttachedToWindow(BaseViewHolder holder) {
    super.onViewAttachedToWindow(holder);
  }
}
