/*
 * Renders a column header from AdBaseData. For each new column, bind writes the title, icon, text
 * colour and gray line state, and hideGrayLine is the shared step that removes the separator.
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

public class TitleVH extends RecyclerView.ViewHolder {

    public Context context;
    public TextView titleView;
    public ImageView iconView;
    public View grayView;
    /**
     * The last bound column, compared by reference in bind to skip redundant rebinding.
     */
    public AdBaseData columnData;

    public TitleVH(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        titleView = itemView.findViewById(R.id.tv_column_title);
        iconView = itemView.findViewById(R.id.iv_column_icon);
        grayView = itemView.findViewById(R.id.v_gray);
    }

    /**
     * Rebinds only for a different instance. The column name is the default title. Types 103 and
     * 102 overwrite it with fixed text and a fixed icon, turn it red and hide the gray line.
     */
    public void bind(AdBaseData columnData) {
        if (columnData != this.columnData) {
            this.columnData = columnData;
            titleView.setText(columnData.columnName);
            // Every branch sets the icon, the text colour and the line visibility, so nothing from
            // the previous column carries over.
            switch (columnData.columnType) {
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
                    // Any other type loads the column icon.
                    ImageLoader.loadImage(context, iconView, columnData.columnIcon);
                    // Restoring the line and the black text matters because a recycled holder may
                    // last have shown a 102 or 103 header, which hid the line and used red.
                    grayView.setVisibility(View.VISIBLE);
                    titleView.setTextColor(ContextCompat.getColor(context, R.color.black));
                    break;
            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the line also gives up its layout space.
     */
    public void hideGrayLine(){
        grayView.setVisibility(View.GONE);
    }

}
