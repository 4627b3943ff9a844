/*
 * Binds each GameBean to a card showing its icon, name and player count. It tints the card's color
 * block by list position and launches the game through GameLauncher when the card is tapped.
 */
package com.bramevel.mpon.sdk.ui.adapter;

import com.tencent.tmgp.syriro.perfecttower.R;
import app.res.LayoutIds;
import app.launcher.GameLauncher;
import app.util.image.ImageLoader;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.bramevel.mpon.sdk.utils.MponLog;

public class ColumnType6Adapter extends BaseQuickAdapter<GameBean, BaseViewHolder> {

    public ColumnType6Adapter() {
        super(LayoutIds.listview_columntype6_item);
        MponLog.d("ColumnType6Adapter  create");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GameBean item) {
        ImageView iconImage = baseViewHolder.getView(R.id.iv_logo);
        // loadImage keeps the icon uncropped, unlike the circle and rounded loads in the sibling
        // adapters.
        ImageLoader.loadImage(mContext,iconImage,item.gameIcon);
        baseViewHolder.setText(R.id.tv_game_name,item.gameName);
        baseViewHolder.setText(R.id.tv_game_play_num,item.playerNum);
        // Colors follow the position, so positions 0–4 get colors 1,2,3,4,1 however often a card
        // is bound again.
        switch (baseViewHolder.getLayoutPosition() % 4) {
            case 0:
                baseViewHolder.setBackgroundColor(R.id.ll_color, ContextCompat.getColor(mContext, R.color.column_6_color1));
                break;
            case 1:
                baseViewHolder.setBackgroundColor(R.id.ll_color, ContextCompat.getColor(mContext, R.color.column_6_color2));
                break;
            case 2:
                baseViewHolder.setBackgroundColor(R.id.ll_color, ContextCompat.getColor(mContext, R.color.column_6_color3));
                break;
            case 3:
                baseViewHolder.setBackgroundColor(R.id.ll_color, ContextCompat.getColor(mContext, R.color.column_6_color4));
                break;
            // getLayoutPosition returns -1 when the holder has no position, and -1 % 4 is -1 in
            // Java. Such a bind lands here and keeps the old color.
            default:
                break;
        }
        // 点击启动游戏
        baseViewHolder.getView(R.id.layout_container).setOnClickListener(v -> {
            // Set on each bind, so a recycled card launches the item it now shows.
            GameLauncher.launch(mContext,item);
        });
    }
}
