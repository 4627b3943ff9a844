/*
 * Renders a header for one AdBaseData column. A new column's name, icon, text colour and gray line
 * state are all written; types 103 and 102 get fixed text and a fixed icon, in red and without the
 * line, and other types load the column icon.
 */
package com.bramevel.mpon.sdk.ui.adapter.vh;

import com.tencent.tmgp.syriro.perfecttower.R;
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
 * @title: 7号栏目-标题
 */
public class TitleVHColumn7Show extends RecyclerView.ViewHolder {

    public Context context;
    public TextView titleView;
    public ImageView iconView;
    public View grayView;
    /**
     * Kept so bind can skip a column it already shows, compared by reference.
     */
    public AdBaseData columnData;

    public TitleVHColumn7Show(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        titleView = itemView.findViewById(R.id.tv_column_title);
        iconView = itemView.findViewById(R.id.iv_column_icon);
        grayView = itemView.findViewById(R.id.v_gray);
    }

    /**
     * Same as TitleVH.
     */
    public void bind(AdBaseData columnData) {
        // A different instance, even one with equal fields, triggers a full rebind.
        if (columnData != this.columnData) {
            this.columnData = columnData;
            titleView.setText(columnData.columnName);
            switch (columnData.columnType) {
                // The fixed text replaces the column name set just above.
                case 103://recently played
                    iconView.setImageResource(R.drawable.ic_recently);
                    titleView.setText(StringIds.recentlyPlay);
                    titleView.setTextColor(ContextCompat.getColor(context, R.color.red));
                    hideGrayLine();
                    break;
                case 102://collection
                    iconView.setImageResource(R.drawable.ic_collection);
                    titleView.setText(StringIds.collection);
                    titleView.setTextColor(ContextCompat.getColor(context, R.color.red));
                    hideGrayLine();
                    break;
                default:
                    // For types other than 102 and 103, the icon is the column icon.
                    ImageLoader.loadImage(context, iconView, columnData.columnIcon);
                    // Black text and a visible line undo what a 102 or 103 header left on a
                    // recycled holder.
                    titleView.setTextColor(ContextCompat.getColor(context, R.color.black));
                    grayView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Sets GONE, so the line stops taking layout space as well as being hidden.
     */
    public void hideGrayLine(){
        grayView.setVisibility(View.GONE);
    }

}
