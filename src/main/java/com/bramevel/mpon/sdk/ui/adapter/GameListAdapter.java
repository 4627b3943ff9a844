/*
 * Flattens a list of HomeBean columns into one mixed row list for a RecyclerView and picks a view
 * holder for each row. setData walks the columns in order and drops unknown column types. Before
 * each column except banner and recommend it inserts an AdBaseData title row, and it stamps the
 * column id on that column's games. It then adds the column itself or, for the rank column, each
 * of its games as a separate row. getItemViewType maps each row back to a view type by its class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the row to what that
 * holder expects; type 7 holders scroll only while attached.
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
import com.bramevel.mpon.sdk.ui.adapter.vh.BannerVH;
import com.bramevel.mpon.sdk.ui.adapter.vh.ColumnType6VH;
import com.bramevel.mpon.sdk.ui.adapter.vh.ColumnType7VH;
import com.bramevel.mpon.sdk.ui.adapter.vh.NewestVH;
import com.bramevel.mpon.sdk.ui.adapter.vh.PopularVH;
import com.bramevel.mpon.sdk.ui.adapter.vh.RankVH;
import com.bramevel.mpon.sdk.ui.adapter.vh.RecentlyVH;
import com.bramevel.mpon.sdk.ui.adapter.vh.RecommendVH;
import com.bramevel.mpon.sdk.ui.adapter.vh.TitleVH;
import com.bramevel.mpon.sdk.utils.MponLog;

import java.util.ArrayList;
import java.util.List;

public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Values 1 to 7 are the columnType codes that setData and onCreateViewHolder switch on, and
     * they double as view types; 101 to 103 sit apart so title, recently and collection rows never
     * share a code with them.
     */
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_NEWAST = 2;
    private static final int TYPE_POPULAR = 3;
    private static final int TYPE_RECOMMEND = 4;
    private static final int TYPE_RANK = 5;
    private static final int TYPE_TYPE_6 = 6;
    private static final int TYPE_TYPE_7 = 7;
    private static final int TYPE_TITLE = 101;
    private static final int TYPE_RECENTLY = 102;
    private static final int TYPE_COLLECTION = 103;

    /**
     * Holds mixed rows: AdBaseData title rows, GameBean rows from the rank column, and HomeBean
     * rows for the other columns; getItemViewType tells them apart only by class.
     */
    public List<Object> items;
    public LayoutInflater inflater;

    public GameListAdapter(Context context) {
        items = new ArrayList<>();

        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list rather than appending, then redraws everything. Every column except
     * recently and collection needs a non-null gameList, because its games are iterated. Example:
     * columns [banner(1), rank(5) with 3 games, popular(3)] give banner, title, game rank 1, game
     * rank 2, game rank 3, title, popular, which is seven rows.
     */
    public void setData(List<HomeBean> home) {
        items = new ArrayList<>();

        for (HomeBean homeBean : home) {
            // Unknown types are logged and skipped, so every remaining column has a case in
            // onCreateViewHolder.
            if (!isValidColumnType(homeBean.columnType)) {
                MponLog.i(homeBean.columnType + " : invalid");
                continue;
            }

            // Banner and recommend columns get no title row. Every other column is preceded by one
            // that carries its type, id, name and icon.
            if (homeBean.columnType != TYPE_BANNER && homeBean.columnType != TYPE_RECOMMEND) {
                AdBaseData title = new AdBaseData();
                title.viewType = TYPE_TITLE; // 用于区分数据类型
                title.columnType = homeBean.columnType;
                title.columnId = homeBean.columnId;
                title.columnName = homeBean.columnName;
                title.columnIcon = homeBean.columnIcon;
                items.add(title);
                
                // Only a type 7 column keeps a reference to its own title row.
                if(homeBean.columnType == TYPE_TYPE_7){
                    homeBean.titleBean = title;
                }
            }

            // 最近和收藏栏目的游戏不设置 columnId
            if(homeBean.columnType != TYPE_RECENTLY &&
                    homeBean.columnType != TYPE_COLLECTION){
                // Assigns the column id to each GameBean object from the caller's list, so the
                // change is visible wherever those objects are used.
                for (GameBean gameBean : homeBean.gameList) {
                    gameBean.columnId = homeBean.columnId;
                }
            }

            switch (homeBean.columnType) {
                case TYPE_RANK: // 排行榜
                    // The rank column is expanded: each game becomes its own row with a 1-based
                    // rank by position, so the third game gets rank 3. The column's HomeBean
                    // itself is not added.
                    int i = 0;
                    for (GameBean gameBean : homeBean.gameList) {
                        gameBean.rank = ++i;
                        items.add(gameBean);
                    }
                    break;
                default:
                    items.add(homeBean);
                    break;
            }
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Title rows map to TYPE_TITLE. Every GameBean maps to TYPE_RANK, since only the rank
        // column adds games directly. A HomeBean returns its own columnType, so types 102 and 103
        // both lead to a RecentlyVH.
        Object item = items.get(position);
        if(item instanceof AdBaseData){
            return TYPE_TITLE;
        }
        if (item instanceof GameBean) {
            return TYPE_RANK;
        }

        if (item instanceof HomeBean) {
            int columnType = ((HomeBean) item).columnType;
            return columnType;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides the cast. If a row's class does not match, a
        // ClassCastException is caught and logged, so that row stays unbound instead of stopping
        // the list.
        try {
            Object object = items.get(position);
            if(holder instanceof TitleVH){
                ((TitleVH)holder).bind((AdBaseData)object);
            } else if (holder instanceof BannerVH) {
                ((BannerVH) holder).bind((HomeBean)object);
            } else if (holder instanceof PopularVH) {
                ((PopularVH) holder).bindHome((HomeBean)object);
            } else if (holder instanceof RecommendVH) {
                ((RecommendVH) holder).bind((HomeBean)object);
            } else if (holder instanceof NewestVH) {
                ((NewestVH) holder).bind((HomeBean)object);
            } else if (holder instanceof RankVH) {
                ((RankVH) holder).bindGame((GameBean)object);
            } else if (holder instanceof RecentlyVH) {
                ((RecentlyVH) holder).bindHome((HomeBean)object);
            } else if (holder instanceof ColumnType6VH) {
                ((ColumnType6VH) holder).bind((HomeBean)object);
            } else if (holder instanceof ColumnType7VH) {
                ((ColumnType7VH) holder).bind((HomeBean)object);
            }

        }catch (Exception e){
            MponLog.e("", e);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TITLE:
                return new TitleVH(inflater.inflate(LayoutIds.cardview_title, parent, false));
            case TYPE_BANNER: // banner
                return new BannerVH(inflater.inflate(LayoutIds.cardview_banner, parent, false));
            case TYPE_POPULAR: // 热门
                return new PopularVH(inflater.inflate(LayoutIds.cardview_popular, parent, false));
            case TYPE_RECOMMEND: // 入驻游戏
                return new RecommendVH(inflater.inflate(LayoutIds.cardview_recommend, parent, false));
            case TYPE_RANK: // 排行榜
                return new RankVH(inflater.inflate(LayoutIds.listview_rank_item, parent, false));
            case TYPE_NEWAST:  // 最新入驻
                return new NewestVH(inflater.inflate(LayoutIds.cardview_newest, parent, false));
            // Recently and collection rows share one layout and one holder class.
            case TYPE_RECENTLY:  // 最近游戏
                return new RecentlyVH(inflater.inflate(LayoutIds.cardview_recently_or_collection, parent, false));
            case TYPE_COLLECTION:  // 收藏游戏
                return new RecentlyVH(inflater.inflate(LayoutIds.cardview_recently_or_collection, parent, false));
            case TYPE_TYPE_6:
                return new ColumnType6VH(inflater.inflate(LayoutIds.cardview_column_type_6, parent, false));
            case TYPE_TYPE_7:
                // Only the most recently created type 7 holder is remembered, for
                // releaseColumnType7.
                columnType7VH = new ColumnType7VH(inflater.inflate(LayoutIds.cardview_column_type_7, parent, false));
                return columnType7VH;
        }

        return null;
    }

    /**
     * Returns true only for the ten declared codes, TYPE_TITLE included.
     */
    public final boolean isValidColumnType(int columnType){
        switch (columnType){
            case TYPE_BANNER:
            case TYPE_POPULAR:
            case TYPE_NEWAST:
            case TYPE_RECOMMEND:
            case TYPE_RANK:
            case TYPE_TYPE_6:
            case TYPE_TYPE_7:
            case TYPE_TITLE:
            case TYPE_RECENTLY:
            case TYPE_COLLECTION:
                return true;
        }

        return false;
    }

    public ColumnType7VH columnType7VH;

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Auto scroll runs only while a type 7 row is on screen. startAutoScroll clears pending
        // messages first, so a reattach does not start a second loop.
        if(holder instanceof ColumnType7VH){
            ((ColumnType7VH)holder).startAutoScroll();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // Stops the scroll messages and calls setNeedLayout(true) on the holder's looping layout
        // manager, ahead of its next attach.
        if(holder instanceof ColumnType7VH){
            ((ColumnType7VH)holder).stopAutoScroll();

            ((ColumnType7VH) holder).getLooperLayoutManager().setNeedLayout(true);
        }
    }

    /**
     * The holder's main-looper handler keeps re-posting until it is stopped. This ends that loop
     * for the remembered holder only and clears the reference.
     */
    public void releaseColumnType7(){
        if(columnType7VH != null){
            columnType7VH.stopAutoScroll();
            columnType7VH = null;
        }
    }
}
