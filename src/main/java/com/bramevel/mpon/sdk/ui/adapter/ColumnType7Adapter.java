/*
 * Binds each GameBean to a row that only shows its icon with rounded corners; no click handling is
 * attached here.
 */
package com.bramevel.mpon.sdk.ui.adapter;

import com.tencent.tmgp.syriro.perfecttower.R;
import app.res.LayoutIds;
import app.util.image.ImageLoader;
import app.util.image.ScreenUtils;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bramevel.mpon.sdk.config.SdkConfig;
import com.bramevel.mpon.sdk.network.bean.GameBean;

public class ColumnType7Adapter extends BaseQuickAdapter<GameBean, BaseViewHolder> {

    public int counter = 0;

    public ColumnType7Adapter() {
        super(LayoutIds.listview_columntype7_item);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GameBean gameBean) {
        ImageView iconImage = baseViewHolder.getView(R.id.iv_logo);
        // The corner radius comes from the common_icon_radius_8 dimension, converted to pixels
        // against the SDK context rather than the adapter's context.
        ImageLoader.loadRounded(mContext, iconImage, gameBean.gameIcon, ScreenUtils.getDimenPx(SdkConfig.getContext(), R.dimen.common_icon_radius_8));

    }

}
