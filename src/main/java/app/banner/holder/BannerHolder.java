package app.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * One page of an MZBannerView: its view is made once, then filled with the page's item.
 */
public interface BannerHolder<T> {
    View createView(Context context);

    void updateView(Context context, int position, T data);
}
