/*
 * Minimal view holder that wraps its item view, with no fields or binding of its own.
 */
package com.bramevel.mpon.sdk.ui.adapter.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DeveloperGameListVH extends RecyclerView.ViewHolder {
    protected DeveloperGameListVH(View itemView) {
        super(itemView);
    }
}
