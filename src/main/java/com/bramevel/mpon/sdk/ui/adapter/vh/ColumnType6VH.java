/*
 * Shows column type 6 as a single horizontal row of games. The inner RecyclerView, its
 * ColumnType6Adapter, the spacing and the layout are set up once in the constructor, and bind only
 * swaps in new data.
 */
package com.bramevel.mpon.sdk.ui.adapter.vh;

import com.tencent.tmgp.syriro.perfecttower.R;
import app.util.image.ScreenUtils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevel.mpon.sdk.config.SdkConfig;
import com.bramevel.mpon.sdk.network.bean.HomeBean;
import com.bramevel.mpon.sdk.ui.adapter.ColumnType6Adapter;
import com.zrq.divider.Divider;

/**
 * 横向列表栏目
 */
public class ColumnType6VH extends RecyclerView.ViewHolder {

    public HomeBean homeBean;
    public RecyclerView recyclerView;
    public ColumnType6Adapter adapter;

    public Context context;

    public ColumnType6VH(View itemView) {
        super(itemView);

        context = itemView.getContext();

        adapter = new ColumnType6Adapter();
        recyclerView = itemView.findViewById(R.id.rv_columnType6);

        // A transparent divider as wide as the common_icon_radius_8 dimension serves as spacing
        // between items.
        recyclerView.addItemDecoration(Divider.builder()
                .color(context.getResources().getColor(R.color.transparent))
                .width(ScreenUtils.dimenToPx(SdkConfig.getContext(), R.dimen.common_icon_radius_8))
                .build());

        // A one-span grid in horizontal orientation lays the items out as a single scrolling row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void bind(HomeBean homeBean) {
        // Skips rebinding the same instance, so the inner list is not reset.
        if(homeBean == this.homeBean){
            return;
        }

        this.homeBean = homeBean;

        adapter.setNewData(homeBean.gameList);
    }
}
