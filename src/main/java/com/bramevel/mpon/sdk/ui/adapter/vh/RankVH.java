/*
 * Binds one ranked game row: rank, name, player count, info and a rounded icon. The top three
 * ranks show a medal drawable in place of the number, and tapping the row launches the game
 * through GameLauncher.
 */
package com.bramevel.mpon.sdk.ui.adapter.vh;

import com.tencent.tmgp.syriro.perfecttower.R;
import app.launcher.GameLauncher;
import app.util.image.ImageLoader;
import app.util.image.ScreenUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevel.mpon.sdk.network.bean.GameBean;

public class RankVH extends RecyclerView.ViewHolder {

    public Context context;
    public TextView playerNumView;
    public TextView rankView;
    public TextView nameView;
    public ImageView logoView;
    public Button playButton;
    public TextView infoView;
    public GameBean gameBean;

    public RankVH(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.playerNumView = itemView.findViewById(R.id.tv_num);
        this.rankView = itemView.findViewById(R.id.tv_rank);
        this.nameView = itemView.findViewById(R.id.tv_name);
        this.logoView = itemView.findViewById(R.id.iv_logo);
        this.playButton = itemView.findViewById(R.id.btn_play);
        this.infoView = itemView.findViewById(R.id.tv_info);
    }

    public void bindGame(GameBean gameBean) {
        // Identity check: the same GameBean instance is not rebound and the views keep what they
        // show, while a new instance replaces every shown value.
        if (gameBean != this.gameBean) {
            this.gameBean = gameBean;
            // Appending "" turns the int rank into text; ranks 1 to 3 blank it again below.
            this.rankView.setText(gameBean.rank + "");
            this.nameView.setText(gameBean.gameName);
            this.playerNumView.setText(gameBean.playerNum);
            this.infoView.setText(gameBean.info);

            ImageLoader.loadRounded(context, logoView, gameBean.gameIcon,
                    ScreenUtils.dimenToPx(context, R.dimen.common_icon_radius_8));

            // 0 means no medal. For example, rank 2 picks ic_top2 and empties the text, while rank
            // 7 keeps the text "7" and leaves this at 0.
            int drawableResId = 0;
            switch (gameBean.rank) {
                case 1:
                    drawableResId = R.drawable.ic_top1;
                    rankView.setText("");
                    break;
                case 2:
                    drawableResId = R.drawable.ic_top2;
                    rankView.setText("");
                    break;
                case 3:
                    drawableResId = R.drawable.ic_top3;
                    rankView.setText("");
                    break;
            }
            if (drawableResId != 0) {
                Drawable drawable = this.context.getResources().getDrawable(drawableResId);
                // 对drawable设置一下大小，否则显示不出来
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                rankView.setCompoundDrawables(drawable, null, null, null);
            } else {
                // Holders are recycled, so clearing here keeps a holder that last showed rank 1
                // from keeping its medal beside a later rank number.
                rankView.setCompoundDrawables(null, null, null, null);
            }

            // The listener captures this call's gameBean, so each rebind replaces it with one that
            // launches the current game.
            itemView.setOnClickListener(v -> {
                GameLauncher.launch(context, gameBean);
            });
        }
    }

}
