/*
 * Fills a game item's name, player count, info text and rounded icon from a GameBean, and makes
 * the whole item launch that game on click.
 */
package com.bramevel.mpon.sdk.ui.adapter.vh;

import com.tencent.tmgp.syriro.perfecttower.R;
import app.launcher.GameLauncher;
import app.util.image.ImageLoader;
import app.util.image.ScreenUtils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevel.mpon.sdk.config.SdkConfig;
import com.bramevel.mpon.sdk.network.bean.GameBean;

/**
 *
 * type = 7 栏目展示页的游戏子项
 */
public class ColumnType7ShowItemVH extends RecyclerView.ViewHolder{
    public TextView infoView;
    public Button playButton;
    public ImageView logoView;
    public TextView nameView;
    public TextView playerNumView;
    public GameBean gameBean;

    public Context context;

    public ColumnType7ShowItemVH(View itemView) {
        super(itemView);

        this.context = itemView.getContext();

        playerNumView = itemView.findViewById(R.id.tv_num);
        nameView = itemView.findViewById(R.id.tv_name);
        logoView = itemView.findViewById(R.id.iv_logo);
        playButton = itemView.findViewById(R.id.btn_play);
        infoView = itemView.findViewById(R.id.tv_info);
    }

    public void bind(GameBean gameBean){
        // Binding the same GameBean instance again returns early and keeps the current texts and
        // listener.
        if(gameBean == this.gameBean){
            return;
        }

        this.gameBean = gameBean;

        nameView.setText(gameBean.gameName);
        playerNumView.setText(gameBean.playerNum);
        infoView.setText(gameBean.info);

        // The corner radius is the common_icon_radius_8 dimension converted with the SDK context.
        ImageLoader.loadRounded(context, logoView, gameBean.gameIcon, ScreenUtils.dimenToPx(SdkConfig.getContext(), R.dimen.common_icon_radius_8));
        // The listener captures the gameBean parameter, so it launches the game bound in this
        // call.
        itemView.setOnClickListener(v -> GameLauncher.launch(context, gameBean));
    }
}
