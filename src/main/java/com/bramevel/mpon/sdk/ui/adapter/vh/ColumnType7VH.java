/*
 * Runs a looping horizontal game list that scrolls itself. A LooperLayoutManager with looping on
 * hosts a ColumnType7Adapter, and a main-looper Handler scrolls the list 1 px and then re-posts
 * message 0 to itself after 50 ms. startAutoScroll clears pending messages before posting, so
 * repeated starts never stack loops. A cover layer takes clicks and opens ColumnType7ShowActivity
 * for the bound column while clickable is true.
 */
package com.bramevel.mpon.sdk.ui.adapter.vh;

import com.tencent.tmgp.syriro.perfecttower.R;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevel.mpon.sdk.network.bean.HomeBean;
import com.bramevel.mpon.sdk.ui.activity.ColumnType7ShowActivity;
import com.bramevel.mpon.sdk.ui.adapter.ColumnType7Adapter;
import com.bramevel.mpon.sdk.ui.view.LooperLayoutManager;
import com.bramevel.mpon.sdk.ui.view.NoDragMoveRecylerView;
import com.bramevel.mpon.sdk.utils.MponLog;

/**
 * 自动横向滚动的循环列表栏目
 */
public class ColumnType7VH extends RecyclerView.ViewHolder
    implements Handler.Callback , View.OnClickListener{

    public HomeBean homeBean;
    public NoDragMoveRecylerView recyclerView;
    public ColumnType7Adapter adapter;
    public Context context;
    public View rootView;
    public boolean clickable = true;
    public LooperLayoutManager layoutManager;
    public ColumnType7VH(View itemView) {
        super(itemView);

        rootView = itemView;

        context = itemView.getContext();

        adapter = new ColumnType7Adapter();
        recyclerView = itemView.findViewById(R.id.rv_columnType7);

        // Clicks go to the cover layer, not to the list underneath.
        coverLayout = itemView.findViewById(R.id.fl_cover);
        coverLayout.setOnClickListener(this);

        layoutManager = new  LooperLayoutManager();
        layoutManager.setLooping(true);
        layoutManager.setAutoMeasureEnabled(false);

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void bind(HomeBean homeBean){
        if(homeBean == this.homeBean){
            return;
        }

        this.homeBean = homeBean;

        adapter.setNewData(homeBean.gameList);
    }

    // timer delay
    public Handler handler = new Handler(Looper.getMainLooper(), this);

    /**
     *  关闭自动滚动
     */
    public void stopAutoScroll(){
        // A null token removes every pending callback and message of this handler, which ends the
        // scroll loop.
        handler.removeCallbacksAndMessages(null);
    }

    public LooperLayoutManager getLooperLayoutManager(){
        return layoutManager;
    }

    /**
     *  开启自动滚动
     */
    public void startAutoScroll(){
        stopAutoScroll();
        handler.sendEmptyMessage(0);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each message scrolls 1 px and schedules the next one 50 ms later, about 20 px per
        // second. If scrolling throws, the error is logged and the loop ends, because no further
        // message is posted.
        if(msg.what == 0) {
            try {
                recyclerView.scrollBy(1, 0);
                handler.sendEmptyMessageDelayed(0, 50);
            }catch (Exception e){
                MponLog.e("", e);
            }
        }

        // Returning false lets Handler fall through to its own handleMessage, which a plain
        // Handler leaves empty.
        return false;
    }

    public FrameLayout coverLayout;

    @Override
    public void onClick(View v) {
       // setClickable(false) turns taps into no-ops without removing the listener.
       if(clickable){
           ColumnType7ShowActivity.start(context, homeBean);
       }
    }

    public void setClickable(boolean clickable){
        this.clickable = clickable;
    }
}
