/*
 * Fills three fixed rank cards from the first three games of a list. Each card gets the game's
 * icon, a rank number from 1, the name, the player count, a background color for that rank, and a
 * click that launches that game.
 */
package com.bramevel.mpon.sdk.ui.adapter.vh;

import com.tencent.tmgp.syriro.perfecttower.R;
import app.launcher.GameLauncher;
import app.util.image.ImageLoader;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.bramevel.mpon.sdk.ui.view.FilletLinearLayout;

import java.util.List;

/**
 *  排行榜前三名展示 VH
 */
public class BillboardShowVH extends RecyclerView.ViewHolder{
    public FilletLinearLayout[] rankLayouts = new FilletLinearLayout[3];
    /**
     * Color resource ids indexed like rankLayouts, so card i gets rankColors[i].
     */
    public int[] rankColors = new int[]{
            R.color.billboard_color1,
            R.color.billboard_color2,
            R.color.billboard_color3
    };

    public List<GameBean> games;
    public Context context;
    public BillboardShowVH(View itemView) {
        super(itemView);

        context = itemView.getContext();

        rankLayouts[0] = itemView.findViewById(R.id.l_billboard_1);
        rankLayouts[1] = itemView.findViewById(R.id.l_billboard_2);
        rankLayouts[2] = itemView.findViewById(R.id.l_billboard_3);
    }

    /**
     * Returns early when the same list instance is bound again. Otherwise the list needs at least
     * three games, because indices 0 to 2 are read with no size check.
     */
    public void bind(List<GameBean> games){
        if(this.games == games){
            return;
        }

        this.games = games;

        for(int i = 0; i < rankLayouts.length; i++){
            ImageLoader.loadImage(context,
                    rankLayouts[i].findViewById(R.id.iv_logo), games.get(i).gameIcon);

            ((TextView)rankLayouts[i].findViewById(R.id.tv_rank)).setText((i+1) + "");

            ((TextView)rankLayouts[i].findViewById(R.id.tv_game_name))
                    .setText(games.get(i).gameName);

            ((TextView)rankLayouts[i].findViewById(R.id.tv_game_play_num))
                    .setText(games.get(i).playerNum);

            rankLayouts[i].findViewById(R.id.ll_color)
                    .setBackgroundColor(ContextCompat.getColor(context, rankColors[i]));

            // A final local holds this card's game for the lambda, so each card launches its own
            // game.
            final GameBean game = games.get(i);
            rankLayouts[i].setOnClickListener(v -> GameLauncher.launch(context, game));

        }
    }
}
