/*
 * Shows the newest-games column as a horizontal grid of NewestAdapter rows. The adapter is created
 * once, while the grid layout is rebuilt on each bind because its row count depends on how many
 * games there are.
 */
package com.bramevel.mpon.sdk.ui.adapter.vh;

import com.tencent.tmgp.syriro.perfecttower.R;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevel.mpon.sdk.network.bean.HomeBean;
import com.bramevel.mpon.sdk.ui.adapter.NewestAdapter;

public class NewestVH extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;
    public NewestAdapter adapter;
    public HomeBean homeBean;
    public Context context;

    public NewestVH(View itemView) {
        super(itemView);

        context = itemView.getContext();

        adapter = new NewestAdapter();
        recyclerView = itemView.findViewById(R.id.rv_newest);
    }

    public void bind(HomeBean homeBean) {
        if (homeBean == this.homeBean) {
            return;
        }

        this.homeBean = homeBean;


        // 数量不超过4个时显示1行, 否则显示2行
        int rowNum = 4;
        // With 4 games spanNum is 1, giving one row. With 5 games spanNum is 2, so the horizontal
        // grid fills two rows of up to three columns.
        int spanNum = homeBean.gameList.size() <= rowNum ? 1 : 2;
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanNum);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        // The adapter is attached here rather than in the constructor, so the list has no adapter
        // until the first bind.
        recyclerView.setAdapter(adapter);

        adapter.setNewData(homeBean.gameList);
    }
}
