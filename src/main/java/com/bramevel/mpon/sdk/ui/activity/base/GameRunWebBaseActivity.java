/*
 * Runs an H5 game full screen in a MponWebView with a menu strip, a control layer and a bottom
 * dialog. onCreate binds views and buttons, builds a WebViewComponents controller over those
 * views, and then loads the game named by the intent; onNewIntent reloads the same activity in
 * place. Both close paths, the close button and a double back press, clear the current and
 * selected game in DeveloperSession and post message 0 to MessageCenter.
 */
package com.bramevel.mpon.sdk.ui.activity.base;

import app.res.LayoutIds;
import com.tencent.tmgp.syriro.perfecttower.R;
import app.launcher.DeveloperSession;
import app.launcher.WebViewComponents;
import app.launcher.db.GameRecordDao;
import app.message.MessageCenter;
import app.net.request.ApiRepository;
import app.util.image.AppUtils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bramevel.mpon.sdk.model.GameInfo;
import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.bramevel.mpon.sdk.ui.BottomDialogFragment;
import com.bramevel.mpon.sdk.utils.DataJsonTranslation;
import com.bramevel.mpon.sdk.utils.MponLog;
import com.bramevel.mpon.sdk.web.MponWebView;

/**
 * 游戏运行的 H5 容器
 */
public abstract class GameRunWebBaseActivity extends BaseActivity {

    public MponWebView webView;

    public LinearLayout menuLayout;

    public FrameLayout controlLayout;

    public BottomDialogFragment bottomDialog;

    /**
     * Millisecond time of the last back press that only showed the exit hint. It starts at 0, so
     * the first press always shows the hint.
     */
    public long lastBackPressTime = 0L; // 上次按下时间

    /**
     * Built in initController; onStart, onStop and onDestroy use it with no null check.
     */
    public WebViewComponents controller;

    public final void bindButtons() {
        findViewById(R.id.btn_more).setOnClickListener(v -> {
            reportEvent(2012);
            showBottomDialog();
        });

        findViewById(R.id.btn_close).setOnClickListener(v -> {
            // Reported while the session still holds the game, because reportEvent reads the
            // game's id and version.
            reportEvent(2011);
            DeveloperSession.getInstance().setCurrentGame(null);
            DeveloperSession.getInstance().setSelectedGame(null);
            MponLog.d("close cur game");
            MessageCenter.getInstance().postMessage(0,null);
            finish();
        });

    }

    public final void bindViews() {
        menuLayout = findViewById(R.id.menu);
        webView = findViewById(R.id.webview);
        webView.setActivity(this);
        controlLayout = findViewById(R.id.controll);
    }

    public final void initController() {
        // Needs controlLayout, webView and menuLayout from bindViews, so it must run after
        // bindViews.
        controller = new WebViewComponents(this, controlLayout, webView, menuLayout);
        controller.attachTo(webView);
    }

    public final void showBottomDialog() {
        // The dialog is built once, for the game that is current at the first open; later opens
        // reuse it and show that same game object.
        if (bottomDialog == null) {
            bottomDialog = new BottomDialogFragment(DeveloperSession.getInstance().getCurrentGame());
        }
        bottomDialog.show(getSupportFragmentManager(), "BottomDialogFragment");
    }

    //2秒连点关闭响应
    @Override
    public void onBackPressed() {
        MponLog.d("GameRunWebActivity onBackPressed");
        // Example: a press at 10 000 ms after one at 7 000 ms gives 3 000 > 2000, so only the hint
        // shows and the time is stored; a press at 11 500 ms then gives 1 500 and closes. A gap of
        // exactly 2000 ms also closes.
        long currentTime = System.currentTimeMillis();

        // 如果两次按下的时间差小于2秒，则退出程序
        if (currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次返回键退出游戏", Toast.LENGTH_SHORT).show();
        } else {
            DeveloperSession.getInstance().setCurrentGame(null);
            DeveloperSession.getInstance().setSelectedGame(null);
            super.onBackPressed();
            MponLog.d("back press close cur game");
            MessageCenter.getInstance().postMessage(0,null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call and the
        // fullscreen flag come ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_game_run);
        MponLog.d("GameRunWebBaseActivity onCreate ： " + this);
        bindViews();
        bindButtons();
        AppUtils.configure(this, true);
        initController();
        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MponLog.d("CameRunWebActivity onDestroy");
        controller.release();
        releaseWebView();
        if (DeveloperSession.getInstance().isGameActive()) {
            reportEvent(2003);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.notifyHide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.notifyShow();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so the observer is active only while the activity
        // is visible.
        controller.screenBrightnessHandler.registerBrightnessObserver(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        controller.screenBrightnessHandler.unregisterBrightnessObserver(this);
    }

    public final void handleIntent(Intent intent) {
        // A null intent ends the activity. So does a game_info extra that is absent or has an
        // empty launchUrl; in each case nothing is loaded.
        if (intent == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        GameInfo gameInfo = (GameInfo) bundle.getSerializable("game_info");
        MponLog.d("run game info  : " + DataJsonTranslation.objectToJson(gameInfo));
        if (gameInfo == null || TextUtils.isEmpty(gameInfo.launchUrl)) {
            finish();
            return;
        }
        // A portrait value of 2 selects portrait; any other value, including 0, selects landscape.
        setRequestedOrientation(gameInfo.portrait == 2 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 根据传入的参数设置屏幕方向

        webView.loadUrl(gameInfo.launchUrl);
        // Defaults to true when the extra is absent. INVISIBLE hides the menu but keeps its space
        // in the layout.
        boolean menuVisible = intent.getBooleanExtra("menu_visible", true);
        menuLayout.setVisibility(menuVisible ? View.VISIBLE : View.INVISIBLE);

        // 增加游戏历史
        GameBean gameBean = DeveloperSession.getInstance().getCurrentGame();
        // The history record and event 2002 use the session's current game, not the GameInfo from
        // the intent; with no current game, both are skipped.
        if (gameBean != null) {
            GameRecordDao.getInstance().upsertRecord("tb_recently", gameBean);
            ApiRepository.getInstance().reportEvent(2002, gameBean.gameId, gameBean.versionDetail.versionNum);
        }
    }

    /**
     * 释放WebView资源
     */
    public final void releaseWebView() {
        if (webView != null) {
            // notifyClose comes first, while the view is still usable, and destroy comes last,
            // because a WebView must not be used after it. clearCache(true) also removes the disk
            // cache files.
            webView.notifyClose();
            webView.stopLoading();
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
        }
    }

    /**
     * Does nothing until the controller and its navigate handler exist.
     */
    public void setHandlerEnabled(boolean enabled) {
        if (controller != null && controller.navigateHandler != null) {
            controller.navigateHandler.setCloseOnNavigate(enabled);
        }
    }
}
