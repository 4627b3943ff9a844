/*
 * Holds one row that lists a HomeBean's games in a nested horizontal list backed by a
 * RecentlyAdapter. The list is set up once in the constructor and refilled by bindHome.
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
import com.bramevel.mpon.sdk.ui.adapter.RecentlyAdapter;
import com.zrq.divider.Divider;

public class RecentlyVH extends RecyclerView.ViewHolder {

    public Context context;
    public RecyclerView recyclerView;
    public RecentlyAdapter adapter;
    public HomeBean homeBean;

    public RecentlyVH(View itemView) {
        super(itemView);
        this.context = itemView.getContext();

        adapter = new RecentlyAdapter();

        recyclerView = itemView.findViewById(R.id.rv_recently);
        // The divider is transparent, so its width, taken from a dimension resource, only spaces
        // the items apart.
        recyclerView.addItemDecoration(
                Divider.builder().color(context.getResources().getColor(R.color.transparent)).width(ScreenUtils.dimenToPx(SdkConfig.getContext(), R.dimen.common_icon_radius_8)).build());

        // Span count 1 with horizontal orientation gives one row that scrolls sideways.
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 1);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    public void bindHome(HomeBean home) {
        // Only a different HomeBean instance replaces the adapter data; binding the same instance
        // again leaves the nested list as it is. home must not be null when it differs.
        if (home != this.homeBean) {
            this.homeBean = home;
            adapter.setNewData(home.gameList);
        }
    }
}
