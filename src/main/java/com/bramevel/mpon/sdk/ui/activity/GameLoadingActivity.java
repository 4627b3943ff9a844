/*
 * Downloads a game's resources while showing progress, then opens the game in the web game
 * container. One start method passes a catalogue GameBean; the other passes a developer GameBean
 * and a version type. loadGameData uses whichever bean is present to fill the title, version and
 * icon, then gives the version to a GameResourceLoader and starts it with this activity as
 * listener. The Loader callbacks update the percent text and the bar width. onFinish launches
 * GameRunWebActivity, records the games in DeveloperSession and closes this screen, while back,
 * close and onDestroy cancel the loader.
 */
package com.bramevel.mpon.sdk.ui.activity;

import com.tencent.tmgp.syriro.perfecttower.R;
import app.res.LayoutIds;
import app.res.StringIds;
import app.net.request.ApiRepository;
import app.session.AppConfig;
import app.launcher.DeveloperSession;
import app.gameload.GameResourceLoader;
import app.gameload.Loader;
import app.util.image.AppUtils;
import app.util.image.ImageLoader;
import app.util.image.ScreenUtils;
import app.util.image.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.bramevel.mpon.sdk.model.GameInfo;
import com.bramevel.mpon.sdk.network.bean.DeveloperGameListRespBean;
import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.bramevel.mpon.sdk.network.bean.Version;
import com.bramevel.mpon.sdk.ui.BottomDialogFragment;
import com.bramevel.mpon.sdk.ui.activity.base.BaseActivity;
import com.bramevel.mpon.sdk.utils.MponLog;

/**
 * loading 界面逻辑
 */
public class GameLoadingActivity extends BaseActivity implements Loader.LoadListener {
    public View progressBar;
    public ImageView logoImage;
    public TextView titleText;
    public TextView versionText;
    public ImageView loadingAnim;
    public TextView percentText;

    /**
     * It stays null until loadGameData runs, which is why every cancel checks it first.
     */
    public Loader downloader;
    /**
     * gameBean wins over developerGameBean in loadGameData, showMoreDialog and onFinish.
     */
    public GameBean gameBean;
    public DeveloperGameListRespBean.GameBean developerGameBean;           // cp账号的游戏列表信息
    public Context context;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (downloader != null) {
            downloader.cancel();
        }
        finish();
    }

    public static void start(Context context, GameBean data) {
        Intent intent = new Intent(context, GameLoadingActivity.class);
        intent.putExtra(AppConfig.EXTRA_GAME_BEAN, data);
        context.startActivity(intent);
    }

    public static void start(Context context, DeveloperGameListRespBean.GameBean developerGameBean, String versionType) {
        Intent intent = new Intent(context, GameLoadingActivity.class);
        intent.putExtra(AppConfig.EXTRA_DEVELOPER_GAME_BEAN, developerGameBean);
        intent.putExtra(AppConfig.EXTRA_VERSION_TYPE, versionType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_game_loading);
        context = GameLoadingActivity.this;
        initViews();
        bindButtons();
        AppUtils.setFullScreen(this, true);
        // This runs after initViews because it writes into the text and image views found there.
        loadGameData();
    }

    public final void initViews() {
        titleText = findViewById(R.id.tv_name);
        logoImage = findViewById(R.id.iv_logo);
        versionText = findViewById(R.id.tv_version);
        percentText = findViewById(R.id.tv_percent);
        loadingAnim = findViewById(R.id.iv_anim_loading);
        progressBar = findViewById(R.id.bar);

        ImageLoader.loadGif(this, loadingAnim, R.drawable.ic_anim_loading);
    }

    /**
     * 加载游戏
     */
    public final void loadGameData() {
        gameBean = (GameBean) getIntent().getSerializableExtra(AppConfig.EXTRA_GAME_BEAN);
        developerGameBean = (DeveloperGameListRespBean.GameBean) getIntent().getSerializableExtra(AppConfig.EXTRA_DEVELOPER_GAME_BEAN);
        String versionType = getIntent().getStringExtra(AppConfig.EXTRA_VERSION_TYPE);
        downloader = new GameResourceLoader();

        try {
            if (gameBean != null) {
                // Event 2001 is reported before loading starts. A missing versionDetail throws
                // here and lands in the catch, which shows the game-detail failure toast.
                ApiRepository.getInstance().reportEvent(2001, gameBean.gameId, gameBean.versionDetail.versionNum);
                downloader.setVersion(gameBean.versionDetail);
                titleText.setText(gameBean.gameName);
                versionText.setText(gameBean.versionDetail.versionNum + "");
                ImageLoader.loadCropCircle(context, logoImage, gameBean.gameIcon);
            } else {
                // With neither bean present the method returns before the loader gets a listener
                // or starts, so no progress ever appears.
                if (developerGameBean == null) {
                    ToastUtils.showToast(this, "传入数据不对");
                    return;
                }
                // A null versionType makes the switch in getVersion throw, and an unknown one
                // returns null. In that case reading versionNum on the next lines throws, so both
                // cases end in the catch's failure toast.
                downloader.setVersion(getVersion(developerGameBean, versionType));
                titleText.setText(developerGameBean.gameName);
                versionText.setText(getVersion(developerGameBean, versionType).versionNum + "");
                ImageLoader.loadCropCircle(context, logoImage, developerGameBean.gameIcon);
            }

            downloader.setListener(this);
            downloader.start();
        } catch (Exception e) {
            MponLog.e("", e);
            ToastUtils.showToast(GameLoadingActivity.this, StringIds.gameDetailGetFail, Toast.LENGTH_LONG);
        }
    }

    public final void showMoreDialog() {
        //更多弹框
        if (gameBean != null) {
            BottomDialogFragment bottomDialogFragment = new BottomDialogFragment(gameBean);
            FragmentManager fragmentManager = getSupportFragmentManager();
            bottomDialogFragment.show(fragmentManager, "BottomDialogFragment");
        } else {
            ToastUtils.showToast(this, "开发版本，此功能暂时屏蔽");
        }
    }

    public final void bindButtons() {
        findViewById(R.id.btn_more).setOnClickListener((View v) -> {
            // Each button reports its event, 2012 or 2011, before acting, using reportEvent
            // inherited from BaseActivity.
            reportEvent(2012);
            showMoreDialog();
        });
        findViewById(R.id.btn_close).setOnClickListener((View v) -> {
            reportEvent(2011);
            if (downloader != null) {
                downloader.cancel();
            }
            finish();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen made again loads afresh, so this one's load stops.
        if (downloader != null) {
            downloader.cancel();
        }
    }

    public final void setProgressWidth(float percent) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) progressBar.getLayoutParams();
        // The fraction from 0 to 1 is scaled to the screen width and truncated; for example, 0.5
        // on a 1080-pixel screen gives a 540-pixel bar.
        params.width = (int) (percent * ScreenUtils.getScreenWidth(context));
        progressBar.setLayoutParams(params);
    }

    /**
     * 获取对应版本号信息
     */
    public final Version getVersion(DeveloperGameListRespBean.GameBean bean, String versionType) {
        // Each of the five keys selects one Version field of the bean, and any other key returns
        // null.
        switch (versionType) {
            case "roll_version":
                return bean.rollVersion;
            case "online_version":
                return bean.onlineVersion;
            case "test_version":
                return bean.testVersion;
            case "check_version":
                return bean.checkVersion;
            case "refuse_version":
                return bean.refuseVersion;
        }
        return null;
    }

    @Override
    public void onStart(Loader loader) {
        percentText.setText("游戏加载中..");
    }

    @Override
    public void onProgress(Loader loader, int type, int percent) {
        // Only type 0 updates the percent text, but every type moves the bar; for example, percent
        // 37 becomes 0.37 of the screen width.
        if (type == 0) {
            percentText.setText("下载中.." + percent + "%");
        }

        setProgressWidth(percent * 1.0f / 100);
    }

    @Override
    public void onError(Loader loader, int code, String message) {
        // The loader is not cancelled and the screen stays open, so the user leaves with back or
        // close.
        percentText.setText("下载失败");
    }

    @Override
    public void onFinish(Loader loader, String launchUrl) {
        MponLog.d("减压完成，启动游戏 : " + launchUrl);
        GameInfo gameInfo = new GameInfo();
        gameInfo.launchUrl = launchUrl;
        // If neither bean is set, no game starts, yet the session writes and finish still happen.
        if (gameBean != null) {
            gameInfo.gameId = gameBean.gameId;
            gameInfo.portrait = gameBean.portrait;
            GameRunWebActivity.start(this, gameInfo, true);
        } else if (developerGameBean != null) {
            gameInfo.gameId = developerGameBean.gameId;
            gameInfo.portrait = developerGameBean.portrait;
            GameRunWebActivity.start(this, gameInfo, true);
        }
        // Both session fields are written whichever bean was used, so the unused one is stored as
        // null.
        DeveloperSession.getInstance().setSelectedGame(developerGameBean);
        DeveloperSession.getInstance().setCurrentGame(gameBean);
        // Finishing after the launch keeps this loading screen out of the back stack behind the
        // game.
        finish();
    }
}
