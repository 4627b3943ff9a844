/*
 * Holds one row that shows a HomeBean's game list in a nested horizontal list backed by its own
 * PopularAdapter. The constructor wires that list once, and bindHome refills it.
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
import com.bramevel.mpon.sdk.ui.adapter.PopularAdapter;
import com.zrq.divider.Divider;

public class PopularVH extends RecyclerView.ViewHolder {

    public Context context;
    public RecyclerView recyclerView;
    public PopularAdapter adapter;
    public HomeBean homeBean;

    public PopularVH(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        // A GridLayoutManager with span count 1, set horizontal, lays the items out as a single
        // row that scrolls sideways.
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 1);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        adapter = new PopularAdapter();

        recyclerView = itemView.findViewById(R.id.rv_popular);
        // The divider is transparent, so its width, taken from a dimension resource, only adds
        // space between items.
        recyclerView.addItemDecoration(
                Divider.builder().color(context.getResources().getColor(R.color.transparent)).width(ScreenUtils.dimenToPx(SdkConfig.getContext(), R.dimen.common_icon_radius_8)).build());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    public void bindHome(HomeBean home) {
        // Binding the same HomeBean instance again is skipped, so scrolling the outer list does
        // not reset this one. A different home must not be null, since its gameList is read.
        if (home != this.homeBean) {
            this.homeBean = home;
            adapter.setNewData(homeBean.gameList);
        }
    }
}
