/*
 * Shows a ranking list. setData folds the first three games of a BillboardBean into one grouped
 * item shown by BillboardShowVH, and every later game becomes its own RankVH row with a rank
 * number. Any item that is not a GameBean, meaning the grouped list, gets view type 1; single
 * games get type 2.
 */
package com.bramevel.mpon.sdk.ui.adapter;

import app.res.LayoutIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevel.mpon.sdk.network.bean.BillboardBean;
import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.bramevel.mpon.sdk.ui.adapter.vh.BillboardShowVH;
import com.bramevel.mpon.sdk.ui.adapter.vh.ColumnType7VH;
import com.bramevel.mpon.sdk.ui.adapter.vh.RankVH;
import com.bramevel.mpon.sdk.utils.MponLog;

import java.util.ArrayList;
import java.util.List;

public class GameBillboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;

    public List<Object> items = new ArrayList<>();


    public void setData(BillboardBean data) {
        items = new ArrayList<>();
        // 前三名合并为一项，其余逐个排名
        List<GameBean> topList = new ArrayList<>();
        // Example with five games: indexes 0–2 fill topList, which is added once its third game
        // joins. Index 3 gets rank 4 and index 4 gets rank 5, giving [top three, game 4, game 5].
        // With fewer than three games, topList is never added and the item list stays empty.
        for (int i = 0; i < data.gameList.size(); i++) {
            if (topList.size() < 3) {
                topList.add(data.gameList.get(i));
                if (topList.size() == 3) {
                    items.add(topList);
                }
            } else {
                GameBean bean = data.gameList.get(i);
                // rank is written onto the GameBean object held in data.gameList, so the caller's
                // list sees the new value too.
                bean.rank = i + 1;
                items.add(bean);
            }
        }

        notifyDataSetChanged();
    }

    public GameBillboardAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof GameBean) {
            return 2;
        }else{
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The grouped item is cast unchecked to List<GameBean>. A wrong cast or a failing bind is
        // logged and the row is skipped, rather than crashing the list.
        try {
            Object item = items.get(position);
            if (holder instanceof  BillboardShowVH){
                BillboardShowVH topVH = (BillboardShowVH) holder;
                topVH.bind((List<GameBean>) item);
            }else if (holder instanceof RankVH){
                RankVH rankVH = (RankVH) holder;
                rankVH.bindGame((GameBean)item);
            }
        } catch (Exception e) {
            MponLog.e("", e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       switch (viewType){
           case 1:
               return new BillboardShowVH(inflater.inflate(LayoutIds.billboard_type_1_item, parent, false));
           case 2:
               return  new RankVH(inflater.inflate(LayoutIds.listview_rank_item, parent, false));
           default:
               return null;
       }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof ColumnType7VH) {
            ColumnType7VH vh = (ColumnType7VH) holder;
            vh.startAutoScroll();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
       if (holder instanceof  ColumnType7VH){
           ColumnType7VH vh = (ColumnType7VH) holder;
           vh.stopAutoScroll();
           vh.getLooperLayoutManager().setNeedLayout(true);
       }
    }
}
