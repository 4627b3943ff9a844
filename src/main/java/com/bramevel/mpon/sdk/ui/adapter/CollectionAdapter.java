/*
 * Binds each GameBean to a list row that shows the game icon cropped to a circle; tapping the
 * row's container launches that game through GameLauncher.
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

public class CollectionAdapter extends BaseQuickAdapter<GameBean, BaseViewHolder> {

    public CollectionAdapter() {
        super(LayoutIds.listview_collection_item);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GameBean item) {
        ImageView iconImage = baseViewHolder.getView(R.id.iv_logo);
        ImageLoader.loadCropCircle(mContext,iconImage,item.gameIcon);
        // The listener is set on every bind and replaces the one left from the row's previous
        // item, so a recycled row always launches the game it now shows.
        baseViewHolder.getView(R.id.layout_container).setOnClickListener(v -> {
            GameLauncher.launch(mContext, item);
        });
    }
}
