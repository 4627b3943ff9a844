/*
 * Loads and shows the game list screen. initView shows a loading dialog and builds the list. Each
 * onResume runs loadData, which reports action 1001, fetches the login data, reports 1002 on
 * success, sets the title and loads the home columns. A success reaches showGameList, which fills
 * the adapter two seconds late the first time. A null result at either step dismisses the dialog
 * and shows the retry panel.
 */
package com.bramevel.mpon.sdk.ui.fragment;

import com.tencent.tmgp.syriro.perfecttower.R;
import app.res.LayoutIds;
import app.net.request.ApiRepository;
import app.session.LoginManager;
import app.ui.fragment.GameFragmentClickListener;
import app.ui.widget.LoadingDialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevel.mpon.sdk.Base.BaseFragment;
import com.bramevel.mpon.sdk.network.bean.HomeBean;
import com.bramevel.mpon.sdk.ui.adapter.GameListAdapter;
import com.bramevel.mpon.sdk.utils.MponLog;

import java.util.List;

/**
 * @title: 游戏列表界面
 */
public class GameFragment extends BaseFragment {

    public TextView titleView;
    public RecyclerView recyclerView;
    public GameListAdapter adapter;
    public LinearLayout serverDownView;
    public Button reloadButton;
    public LoadingDialog loadingDialog;
    /**
     * Cleared only inside the delayed task, so a load that finishes before that task runs is
     * delayed as well.
     */
    public boolean firstLoad = true;
    /**
     * Bound to the main looper, so the delayed task runs on the UI thread and can touch views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return LayoutIds.fm_game;
    }

    public View.OnClickListener reloadListener = new GameFragmentClickListener(this);

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        MponLog.d("GameFragment initView");
        // The dialog is shown from initView, not from onResume, so a load started by a later
        // resume runs without it.
        showLoading();

        titleView = view.findViewById(R.id.tv_title);
        recyclerView = view.findViewById(R.id.recyclerview);
        adapter = new GameListAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));//线性布局
        recyclerView.setAdapter(adapter);
        serverDownView = view.findViewById(R.id.iv_server_down);
        reloadButton = view.findViewById(R.id.bt_reload);
    }

    @Override
    public void onResume() {
        super.onResume();
        MponLog.d("GameFragment onResume");
        //每次返回到游戏列表界面都要重走一遍加载逻辑
        loadData();
    }

    public void loadData() {
        ApiRepository.getInstance().reportAction(1001);
        LoginManager.getInstance().fetchLoginBean(loginBean -> {
                    if (loginBean != null) {
                        ApiRepository.getInstance().reportAction(1002);

                        String platformTitle = loginBean.appData.platformTitle;
                        // An empty or null platformTitle keeps the title that is already shown.
                        if (!TextUtils.isEmpty(platformTitle)) {
                            titleView.setText(platformTitle);
                        }
                        //显示游戏
                        ApiRepository.getInstance().loadHome(homeBeans -> {
                            if (homeBeans != null) {
                                showGameList(homeBeans);
                            } else {
                                MponLog.e("GameFragment getGameList error");
                                // Both failure paths end the same way: the dialog goes away and
                                // the retry panel appears with its listener.
                                dismissDialog();
                                showRetry();
                            }
                        });
                    } else {
                        MponLog.e("GameFragment getLoginBean error");
                        dismissDialog();
                        showRetry();
                    }
                }
        );
    }

    public final void showGameList(List<HomeBean> homeBeans) {

        if (firstLoad) {
            // The first successful load dismisses the dialog and fills the list 2000 ms after the
            // data arrives; later loads do both at once.
            handler.postDelayed(() -> {
                dismissDialog();
                if (homeBeans != null) {
                    // 显示列表界面
                    adapter.setData(homeBeans);
                } else {
                    showRetry();
                }
                firstLoad = false;
            }, 2000);//手动加载等待时间
        } else {
            dismissDialog();
            if (homeBeans != null) {
                // 显示列表界面
                adapter.setData(homeBeans);
            } else {
                showRetry();
            }

        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();//显示加载进度效果
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    public final void showRetry() {
        serverDownView.setVisibility(View.VISIBLE);
        // The reload button gets its listener here, the first time a failure is shown.
        reloadButton.setOnClickListener(reloadListener);
    }

    /**
     * Counterpart of showRetry; it hides the panel but leaves the button's listener in place.
     */
    public final void hideServerDown() {
        serverDownView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MponLog.d("GameFragment onDestroy");
        // Passing null removes every pending callback, including the first-load task, so that task
        // cannot fill the adapter after destruction.
        handler.removeCallbacksAndMessages(null);//移除所有延时操作
        adapter.releaseColumnType7();
    }
}
