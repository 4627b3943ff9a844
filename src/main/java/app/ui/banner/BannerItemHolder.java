/*
 * Binds one banner page to a GameBean. createView inflates the item layout and stores its image
 * view. updateView loads the bean's pubImg into that view with rounded corners and makes a tap
 * launch that game. createView must run before updateView, which uses the stored view.
 */
package app.ui.banner;

import com.tencent.tmgp.syriro.perfecttower.R;
import app.res.LayoutIds;
import app.util.image.ImageLoader;
import app.util.image.ScreenUtils;
import app.launcher.GameLauncher;
import app.banner.holder.BannerHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.bramevel.mpon.sdk.ui.adapter.vh.BannerVH;

/**
 * 轮播图条目，点击后启动对应游戏
 */
public class BannerItemHolder implements BannerHolder<GameBean> {
    public ImageView imageView;
    public final BannerVH holder;

    public BannerItemHolder(BannerVH holder) {
        this.holder = holder;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.listview_banner_item, null);
        imageView = view.findViewById(R.id.iv_pubimg);
        return view;
    }

    @Override
    public void updateView(Context context, int position, final GameBean bean) {
        // The corner radius comes from a dimen resource converted to pixels, and loading uses the
        // view holder's context, not the passed one.
        ImageLoader.loadRounded(holder.context, imageView, bean.pubImg,
                ScreenUtils.getDimenPx(holder.context, R.dimen.common_icon_radius_15));
        // The listener is replaced on each update, so a reused view launches the game it currently
        // shows.
        imageView.setOnClickListener(v -> GameLauncher.launch(holder.context, bean));
    }
}
