/*
 * Shows one billboard in a vertical list. The billboard arrives through setBillboard and is handed
 * to a GameBillboardAdapter when the view is built.
 */
package com.bramevel.mpon.sdk.ui.fragment;

import com.tencent.tmgp.syriro.perfecttower.R;
import app.res.LayoutIds;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevel.mpon.sdk.Base.BaseFragment;
import com.bramevel.mpon.sdk.network.bean.BillboardBean;
import com.bramevel.mpon.sdk.ui.adapter.GameBillboardAdapter;

public class GameBillboardItemFragment extends BaseFragment {

    /**
     * Null until setBillboard is called.
     */
    public BillboardBean billboard;

    public RecyclerView recyclerView;
    public GameBillboardAdapter adapter;

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        recyclerView = view.findViewById(R.id.recyclerview);
        adapter = new GameBillboardAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));//线性布局
        recyclerView.setAdapter(adapter);

        // billboard is read only here, so it must be set before the view is created; a later
        // setBillboard changes the field but not the list.
        adapter.setData(billboard);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fm_game_billboard_item;
    }

    public void setBillboard(BillboardBean billboard) {
        this.billboard = billboard;
    }

}
