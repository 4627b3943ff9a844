/*
 * Feeds a RecyclerView a fixed three-part list built from one HomeBean: its title item, then the
 * HomeBean itself as an auto-scrolling column card, then one row per game. getItemViewType maps
 * each item's class to a view type, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder binds by holder class. Auto-scroll starts when the column card is attached to
 * the window and stops when it is detached or when releaseHolder is called.
 */
package com.bramevel.mpon.sdk.ui.adapter;

import app.res.LayoutIds;
import app.model.AdBaseData;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.bramevel.mpon.sdk.network.bean.HomeBean;
import com.bramevel.mpon.sdk.ui.adapter.vh.ColumnType7ShowItemVH;
import com.bramevel.mpon.sdk.ui.adapter.vh.ColumnType7VH;
import com.bramevel.mpon.sdk.ui.adapter.vh.TitleVHColumn7Show;
import com.bramevel.mpon.sdk.utils.MponLog;

import java.util.ArrayList;
import java.util.List;

public class ColumnType7ShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;

    public List<Object> items = new ArrayList<>();

  /**
   * The most recently created column holder, kept so releaseHolder can stop its scrolling outside
   * the attach and detach callbacks.
   */
  public ColumnType7VH column7Holder;

    public void setData(HomeBean data) {
        // A new list replaces the old one, so the positions are always the title at 0, the
        // HomeBean at 1 and the games from 2 on. For two games, the item count is 4.
        items = new ArrayList<>();
        items.add(data.titleBean);
        items.add(data);

        for (GameBean bean : data.gameList) {
            items.add(bean);
        }

        notifyDataSetChanged();
    }

    public ColumnType7ShowAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);

        if (item instanceof AdBaseData) {
            return 0;
        } else if (item instanceof HomeBean) {
            return 1;
        } else if (item instanceof GameBean) {
            return 2;
        }
        // Any other class falls back to the default type 0, the same type as the title.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each cast follows the holder type. A mismatch or a failing bind is logged and the row is
        // left as it was, instead of crashing the list.
        try {
            Object item = items.get(position);
            if (holder instanceof TitleVHColumn7Show) {
                TitleVHColumn7Show titleVH = (TitleVHColumn7Show) holder;
                titleVH.bind((AdBaseData) item);
            } else if (holder instanceof ColumnType7ShowItemVH) {
                ColumnType7ShowItemVH itemVH = (ColumnType7ShowItemVH) holder;
                itemVH.bind((GameBean) item);
            }else if (holder instanceof ColumnType7VH) {
                ColumnType7VH columnVH = (ColumnType7VH) holder;
                columnVH.bind((HomeBean) item);
            }
        } catch (Exception e) {
            MponLog.e("", e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                TitleVHColumn7Show titleVH = new TitleVHColumn7Show(inflater.inflate(LayoutIds.cardview_title_column_type_7, parent, false));
                titleVH.hideGrayLine();
                return titleVH;
            case 1:
                column7Holder = new ColumnType7VH(inflater.inflate(LayoutIds.cardview_column_type_7_show, parent, false));
                column7Holder.setClickable(false);
                return column7Holder;
            case 2:
                return new ColumnType7ShowItemVH(inflater.inflate(LayoutIds.listview_column_type_7_show_item, parent, false));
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
        if (holder instanceof ColumnType7VH) {
            ColumnType7VH vh = (ColumnType7VH) holder;
            vh.stopAutoScroll();
        }
    }

    public void releaseHolder(){
        if (column7Holder != null) {
            column7Holder.stopAutoScroll();
            // Clearing the reference makes a second call do nothing until a new column holder is
            // created.
            column7Holder = null;
        }
    }
}
