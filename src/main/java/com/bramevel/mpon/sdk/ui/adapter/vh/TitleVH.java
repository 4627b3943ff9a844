package com.bramevel.mpon.sdk.ui.adapter.vh;

import app.res.ColorRes;
import app.core.sdk.base.DrawableRes;
import app.core.sdk.base.IdRes;
import app.res.StringIds;
import app.model.AdBaseData;
import app.util.image.ImageLoader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Column header with an icon, a title and a gray separator line.
 */
public class TitleVH extends RecyclerView.ViewHolder {

    public Context context;
    public TextView titleView;
    public ImageView iconView;
    public View grayView;
    public AdBaseData columnData;

    public TitleVH(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        titleView = itemView.findViewById(IdRes.tv_column_title);
        iconView = itemView.findViewById(IdRes.iv_column_icon);
        grayView = itemView.findViewById(IdRes.v_gray);
    }

    /**
     * Rebinds only for a different instance. The description is the default title. Codes 103 and
     * 102 overwrite it with fixed text and a fixed icon, turn it red and hide the gray line.
     */
    public void bind(AdBaseData columnData) {
        if (columnData != this.columnData) {
            this.columnData = columnData;
            titleView.setText(columnData.description);
            switch (columnData.errorCode) {
                case 103://recently played
                    iconView.setImageResource(DrawableRes.ic_recently);
                    titleView.setText(StringIds.recentlyPlay);
                    titleView.setTextColor(ContextCompat.getColor(context, ColorRes.red));
                    hideGrayLine();
                    break;
                case 102://collection
                    iconView.setImageResource(DrawableRes.ic_collection);
                    titleView.setText(StringIds.collection);
                    titleView.setTextColor(ContextCompat.getColor(context, ColorRes.red));
                    hideGrayLine();
                    break;
                default:
                    // Any other code loads the icon from the title field.
                    ImageLoader.loadImage(context, iconView, columnData.title);
                    // This is shown again because a recycled holder may have hidden it for code
                    // 102 or 103.
                    grayView.setVisibility(View.VISIBLE);
                    titleView.setTextColor(ContextCompat.getColor(context, ColorRes.black));
                    break;
            }
        }
    }

    /**
     * The line is removed from layout with GONE, so it takes no space.
     */
    public void hideGrayLine(){
        grayView.setVisibility(View.GONE);
    }

}
