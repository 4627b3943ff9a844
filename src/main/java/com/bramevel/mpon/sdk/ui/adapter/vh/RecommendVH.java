/*
 * Shows the first game of a HomeBean as a featured row with name, player count, a circular icon
 * and a rounded promotional image. Both the image and the play button launch that game.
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

import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.bramevel.mpon.sdk.network.bean.HomeBean;

public class RecommendVH extends RecyclerView.ViewHolder {

    public Context context;
    public TextView playerNumView;
    public TextView nameView;
    public ImageView logoView;
    public Button playButton;
    public ImageView pubImageView;
    public HomeBean homeBean;

    public RecommendVH(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.playerNumView = itemView.findViewById(R.id.tv_num);
        this.nameView = itemView.findViewById(R.id.tv_name);
        this.logoView = itemView.findViewById(R.id.iv_logo);
        this.pubImageView = itemView.findViewById(R.id.iv_pubimg);
        this.playButton = itemView.findViewById(R.id.btn_play);
    }

    public void bind(HomeBean home) {
        // Unlike the row holders that compare instances, bind has no identity check and rebuilds
        // the row on every call.
        this.homeBean = home;
        // gameList must hold at least one game; get(0) throws IndexOutOfBoundsException on an
        // empty list.
        GameBean gameBean = homeBean.gameList.get(0);

        this.playerNumView.setText(gameBean.playerNum);
        this.nameView.setText(gameBean.gameName);
        ImageLoader.loadCropCircle(context, logoView, gameBean.gameIcon);
        ImageLoader.loadRounded(context, pubImageView, gameBean.pubImg, ScreenUtils.dimenToPx(context, R.dimen.common_icon_radius_15));

        // Both listeners are reset on each bind, so they capture the current game and not one from
        // a recycled row.
        pubImageView.setOnClickListener(v -> {
            GameLauncher.launch(context, gameBean);
        });

        playButton.setOnClickListener(v -> {
            GameLauncher.launch(context, gameBean);
        });
    }

}
