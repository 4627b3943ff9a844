/*
 * Shows a HomeBean passed in through an Intent as a full-screen vertical list with a close button.
 * start stores the bean as a Serializable extra under AppConfig.EXTRA_HOME_BEAN, and onCreate
 * reads it back under the same key and hands it to the adapter. onDestroy then tells that adapter
 * to release its holders.
 */
package com.bramevel.mpon.sdk.ui.activity;

import app.res.LayoutIds;
import com.tencent.tmgp.syriro.perfecttower.R;
import app.session.AppConfig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevel.mpon.sdk.network.bean.HomeBean;
import com.bramevel.mpon.sdk.ui.adapter.ColumnType7ShowAdapter;

public class ColumnType7ShowActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ColumnType7ShowAdapter adapter;
    public ImageView closeButton;

    // 启动当前Activity的Intent
    public static void start(Context context, HomeBean data) {
        Intent intent = new Intent(context, ColumnType7ShowActivity.class);
        intent.putExtra(AppConfig.EXTRA_HOME_BEAN, data);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 初始化全屏
        Window window = getWindow();
        // The fullscreen flag is set on the window before super.onCreate and setContentView, so
        // the window is configured before any content is added.
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setFlags(flag, flag);

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_column_type7_show);

        recyclerView = findViewById(R.id.rv_columnType7_show);
        closeButton = findViewById(R.id.iv_close);
        adapter = new ColumnType7ShowAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        closeButton.setOnClickListener((view) -> {
            ColumnType7ShowActivity.this.finish();
        });

        // The bean is read only after the adapter is attached to the list, so setData reaches an
        // adapter that is already bound; a missing extra is passed on as null.
        HomeBean homeBean = (HomeBean) getIntent().getSerializableExtra(AppConfig.EXTRA_HOME_BEAN);
        adapter.setData(homeBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is created in onCreate, so it is available here once onCreate has run.
        adapter.releaseHolder();
    }
}
