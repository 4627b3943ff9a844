/*
 * Minimal view holder that only wraps its item view, with no fields or binding.
 */
package com.bramevel.mpon.sdk.ui.adapter.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CollectionVH extends RecyclerView.ViewHolder {
    protected CollectionVH(View itemView) {
        super(itemView);

    }
}
