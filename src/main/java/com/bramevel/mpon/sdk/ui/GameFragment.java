/*
 * Shows a game's title and its list of entries, fetched by two asynchronous loads, one after the
 * other. initView binds the views, attaches the adapter and shows a loading state. onResume calls
 * loadGameInfo on every resume, so the data is fetched again each time the fragment comes back to
 * the foreground. A null result at either stage ends loading and shows the server-down image,
 * which carries the retry listener.
 */
package com.bramevel.mpon.sdk.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import client.game.portal.core.LayoutIds;
import client.game.portal.core.ViewIds;
import client.game.portal.core.data.DataConfig;
import client.game.portal.core.data.DataManager;
import client.game.portal.core.listener.RetryClickListener;
import client.game.portal.core.net.ListLoader;
import client.game.portal.core.util.SpUtil;

import com.bramevel.mpon.sdk.Base.BaseFragment;
import com.bramevel.mpon.sdk.ui.adapter.GameListAdapter;

public class GameFragment extends BaseFragment {

    public TextView tvTitle;
    public RecyclerView recyclerView;
    public GameListAdapter gameAdapter;
    public ImageView serverDownView;
    /**
     * Created once for each fragment with a reference to this fragment; it is attached to
     * serverDownView only when that view is shown.
     */
    public View.OnClickListener retryClickListener = new RetryClickListener(this);

    /**
     * 隐藏指定fragment的服务器异常view
     */
    public static void hideServerDownViewOf(GameFragment fragment) {
        // Static entry for code that holds only a fragment reference; the fragment must not be
        // null and its views must already be bound.
        fragment.hideServerDownView();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fm_game;
    }

    public void loadGameInfo() {
        // The list load starts only inside this callback, so it always runs after the game id is
        // stored; if this response is null, the list is never requested.
        DataManager.getInstance().load(apiResponse -> {
            if (apiResponse != null) {
                SpUtil.put(DataConfig.gameKey, apiResponse.id);
                // Reads info.title without checking info for null, so the response must carry an
                // info object; a null or empty title leaves the previous text in place.
                String gameTitle = apiResponse.info.title;
                if (!TextUtils.isEmpty(gameTitle)) {
                    tvTitle.setText(gameTitle);
                }
                ListLoader.getInstance().load(list -> {
                    // Loading is hidden whether or not the list arrived, so the loading state ends
                    // once the second load returns.
                    hideLoading();
                    if (list != null) {
                        gameAdapter.setData(list);
                    } else {
                        showServerDownView();
                    }
                });
            } else {
                hideLoading();
                showServerDownView();
            }
        });
    }

    /**
     * 隐藏服务器异常view
     */
    public final void hideServerDownView() {
        serverDownView.setVisibility(View.GONE);
    }

    /**
     * 显示服务器异常view
     */
    public final void showServerDownView() {
        serverDownView.setVisibility(View.VISIBLE);
        // The retry listener is set each time the view is shown; hideServerDownView does not
        // remove it.
        serverDownView.setOnClickListener(retryClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadGameInfo();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Shown before the views are bound; it stays visible until one of loadGameInfo's callbacks
        // calls hideLoading.
        showLoading();
        tvTitle = view.findViewById(ViewIds.tv_title);
        recyclerView = view.findViewById(ViewIds.recyclerview);
        gameAdapter = new GameListAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(gameAdapter);
        serverDownView = view.findViewById(ViewIds.iv_server_down);
    }
}
