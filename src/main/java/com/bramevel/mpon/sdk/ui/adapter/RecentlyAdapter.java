/*
 * Binds a game row that shows only a circle-cropped icon, and makes a tap on the container launch
 * that game through GameLauncher.
 */
package com.bramevel.mpon.sdk.ui.adapter;

import app.res.LayoutIds;
import com.tencent.tmgp.syriro.perfecttower.R;
import app.launcher.GameLauncher;
import app.util.image.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bramevel.mpon.sdk.network.bean.GameBean;

public class RecentlyAdapter extends BaseQuickAdapter<GameBean, BaseViewHolder> {
  public RecentlyAdapter() {
    // One layout serves both the recently and the collection lists.
    super(LayoutIds.listview_recently_or_collection_item);
  }

  @Override
  public void convert(BaseViewHolder helper, GameBean item) {
    ImageView iconView = helper.getView(R.id.iv_logo);
    ImageLoader.loadCropCircle(mContext, iconView, item.gameIcon);

    helper.getView(R.id.layout_container).setOnClickListener(v -> GameLauncher.launch(mContext, item));
  }
}
