/*
 * Runs a game list inside a given container, wiring its recycler view to a GameListAdapter.
 * loadData reports an action, fetches login data, reports a second action, sets the title and
 * loads the home list. A list goes to showGameList. A missing login or list dismisses any loading
 * dialog and shows the error view. Its retry button calls loadData again through
 * RetryClickListener. The first display is held two seconds on the main-thread handler, and
 * release drops pending posts. showLoading is left to the caller.
 */
package app.ui.widget;

import com.tencent.tmgp.syriro.perfecttower.R;
import app.net.request.ApiRepository;
import app.session.LoginManager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevel.mpon.sdk.network.bean.HomeBean;
import com.bramevel.mpon.sdk.ui.adapter.GameListAdapter;
import com.bramevel.mpon.sdk.utils.MponLog;

import java.util.List;

/**
 * 游戏列表控制器，负责加载并展示游戏列表
 */
public class GameListController {
    public GameListAdapter adapter;
    public Activity activity;
    public RecyclerView recyclerView;
    public TextView titleView;
    public LinearLayout container;
    public LinearLayout errorView;
    public Button retryButton;
    public LoadingDialog loadingDialog;
    /**
     * Stays true until the first delayed display runs.
     */
    public boolean firstLoad = true;
    /**
     * Bound to the main looper, so delayed UI updates run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created once, so repeated showError calls attach the same listener.
     */
    public View.OnClickListener retryListener = new RetryClickListener(this);

    public GameListController(Activity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
        titleView = this.container.findViewById(R.id.tv_title);
        recyclerView = this.container.findViewById(R.id.recyclerview);
        adapter = new GameListAdapter(this.activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        recyclerView.setAdapter(adapter);
        errorView = this.container.findViewById(R.id.iv_server_down);
        retryButton = this.container.findViewById(R.id.bt_reload);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 加载游戏列表
     */
    public void loadData() {
        ApiRepository.getInstance().reportAction(1001);
        // Login data is fetched before every list load; a null loginBean means failure.
        LoginManager.getInstance().getLoginBean(loginBean -> {
            if (loginBean != null) {
                ApiRepository.getInstance().reportAction(1002);
                // 填充标题
                String title = loginBean.appData.platformTitle;
                // An empty or null title keeps the layout's existing text.
                if (!TextUtils.isEmpty(title)) titleView.setText(title);
                // Load game list.
                ApiRepository.getInstance().loadHome(list -> {
                    if (list != null) {
                        // showGameList dismisses the loading dialog itself, possibly after a
                        // delay.
                        showGameList(list);
                    } else {
                        MponLog.e("GameFragment getGameList error");
                        dismissLoading();
                        showError();
                    }
                });
            } else {
                MponLog.e("GameFragment getLoginBean error");
                dismissLoading();
                showError();
            }
        });
    }

    public void hideError() {
        errorView.setVisibility(View.GONE);
    }

    public void showLoading() {
        if (loadingDialog == null) loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
    }

    public void showError() {
        errorView.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(retryListener);
    }

    public final void showGameList(List<HomeBean> list) {
        if (firstLoad) {
            // Example: on first success the dialog stays up and the list appears about 2000 ms
            // later, while later reloads update at once. firstLoad turns false only when this
            // block runs, so a reload within those two seconds is also delayed.
            handler.postDelayed(() -> {
                dismissLoading();
                if (list != null) adapter.setData(list);
                else showError();
                firstLoad = false;
            }, 2000);
        } else {
            dismissLoading();
            if (list != null) adapter.setData(list);
            else showError();
        }
    }

    public void release() {
        dismissLoading();
        // A null token removes all pending callbacks and messages, including a pending first
        // display.
        handler.removeCallbacksAndMessages(null);
    }
}
