/*
 * Entry point of the SDK: a lazily created singleton that the host app sets up once through init
 * and then uses to open lobby and game screens, query game lists and register message listeners.
 * init stores the application context, sets a base URL and copies the launch values from MponParam
 * into the shared developer session. It then calls SdkConfig.init, which starts the network, cache
 * and login setup. getGameLoad refuses to work until init has stored a context. The two fetch
 * methods return nothing directly and deliver their result later through a FetchCallback,
 * sometimes as null.
 */
package com.bramevel.mpon.sdk;

import app.context.AppContextHolder;
import app.launcher.DeveloperSession;
import app.launcher.GameFeature;
import app.launcher.db.GameRecordDao;
import app.gameload.GameLoader;
import app.message.MessageCenter;
import app.message.PermissionHelper;
import app.session.AppConfig;
import app.session.ConfigHolder;
import app.session.LoginManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bramevel.mpon.sdk.config.MponParam;
import com.bramevel.mpon.sdk.config.SdkConfig;
import com.bramevel.mpon.sdk.interfaces.FetchCallback;
import com.bramevel.mpon.sdk.interfaces.GameLoad;
import com.bramevel.mpon.sdk.interfaces.MessageCallback;
import com.bramevel.mpon.sdk.model.GameInfo;
import com.bramevel.mpon.sdk.model.JsonDataFromServer;
import com.bramevel.mpon.sdk.model.PlayedGameListInfo;
import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.bramevel.mpon.sdk.network.bean.LoginBean;
import com.bramevel.mpon.sdk.ui.activity.DeveloperGameListActivity;
import com.bramevel.mpon.sdk.ui.activity.GameLobbyActivity;
import com.bramevel.mpon.sdk.ui.activity.GameRunWebActivity;
import com.bramevel.mpon.sdk.utils.DataJsonTranslation;
import com.bramevel.mpon.sdk.utils.MponLog;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK入口
 */
public class MponSdk implements GameFeature {

    /**
     * The field is volatile so the double-checked locking in getInstance does not hand a partly
     * built instance to another thread.
     */
    public volatile static MponSdk mMponSdk;

    public static MponSdk getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (mMponSdk == null) {
            synchronized (MponSdk.class) {
                if (mMponSdk == null) {
                    mMponSdk = new MponSdk();
                }
            }
        }
        return mMponSdk;
    }

    public MponSdk() {
        MessageCenter.getInstance();
    }

    /**
     * 初始化Mpon
     *
     * @param applicationContext applicationContext
     * @param param              mponParam
     */
    public void init(Context applicationContext, MponParam param) {
        MponLog.i("Mpon init");
        // A null context fails at once, before any global state is changed.
        if (applicationContext == null) {
            throw new RuntimeException("applicationContext can not be null !");
        }
        AppContextHolder.getInstance().setContext(applicationContext);
        // A null param falls back to a production-environment param whose launch id, version and
        // name keep the Builder defaults.
        if(param==null){
            param=MponParam.create().setEnv(MponParam.ENV_PRODUCT).builder();
        }
        if (param.getEnv() == MponParam.ENV_PRODUCT) {
            ConfigHolder.baseUrl = "http://sdk-server.example/";
        } else {
            ConfigHolder.baseUrl = "http://sdk-server.example/";
        }
        DeveloperSession.getInstance().setDeveloperId(param.getLaunchGameId());
        DeveloperSession.getInstance().setDeveloperToken(param.getLaunchGameVersion());
        DeveloperSession.getInstance().extra = param.getLaunchGameName();
        // SdkConfig.init is called last, after the context, base URL and session values above are
        // in place, because it starts login and reporting work straight away.
        SdkConfig.init(applicationContext);
    }

    public void release() {

    }

    /**
     * 向业务方提供一个拉取“游戏大厅”的方法
     *
     * @param activity activity
     */
    public void intoGameLobby(Activity activity) {
        GameLobbyActivity.start(activity);
    }

    /**
     * 开发者游戏大厅
     */
    public void intoDeveloperGameLobby(Activity activity, String developerId, String developerToken) {
        DeveloperSession.getInstance().setPaused(true);
        // The session is marked paused before this check, so the flag stays set even when this
        // call throws.
        if (activity == null || TextUtils.isEmpty(developerId) || TextUtils.isEmpty(developerToken)) {
            throw new NullPointerException("intoDeveloperGameLobby param can not be null");
        }
        Intent intent = new Intent(activity, DeveloperGameListActivity.class);
        // The id and token reach DeveloperGameListActivity as intent extras under the AppConfig
        // keys.
        intent.putExtra(AppConfig.EXTRA_DEVELOPER_ID, developerId);
        intent.putExtra(AppConfig.EXTRA_DEVELOPER_TOKEN, developerToken);
        activity.startActivity(intent);

    }

    /**
     * 拉起游戏
     */
    public void runGame(Activity activity, GameInfo gameInfo, boolean isDeveloperCenter) {
        GameRunWebActivity.start(activity, gameInfo, true);
    }


    /**
     * 获取从服务端拉起的游戏信息
     */
    public void fetchLaunchGameInfoList(FetchCallback<List<GameInfo>> callback) {
        // The game list comes from the login data: json_data of the app data is parsed into
        // JsonDataFromServer, and its gameInfoList is passed on. A missing login bean, app data or
        // json, or a parse that returns null, gives onResult(null). With a null callback the
        // result is dropped.
        LoginManager.getInstance().getLoginBean(loginBean -> {
            if (loginBean != null && loginBean.appData != null && loginBean.appData.json_data != null) {
                JsonDataFromServer jsonDataFromServer = (JsonDataFromServer) DataJsonTranslation.jsonToObject(loginBean.appData.json_data, JsonDataFromServer.class);
                if (callback != null) {
                    if (jsonDataFromServer != null) {
                        callback.onResult(jsonDataFromServer.gameInfoList);
                    } else {
                        callback.onResult(null);
                    }
                }
            } else {
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    public void fetchPlayedGameList(FetchCallback<PlayedGameListInfo> callback) {
        // The work is posted to the main handler, so the recent-game query and the callback run
        // later on the main thread, not inside this call.
        AppContextHolder.getMainHandler().post(() -> {
            List<GameBean> list = GameRecordDao.getInstance().queryRecent("tb_recently");
            // The result is never null. With no recent records its list is empty. For example,
            // three GameBean rows give three GameInfo entries built from gameId and portrait.
            PlayedGameListInfo playedGameListInfo = new PlayedGameListInfo(new ArrayList<>());
            if (list != null && !list.isEmpty()) {
                for (GameBean bean : list) {
                    playedGameListInfo.playedGameList.add(new GameInfo(bean.gameId, bean.portrait));
                }
            }
            if (callback != null) {
                callback.onResult(playedGameListInfo);
            }
        });
    }


    /**
     * 获取GameLoad
     */
    public GameLoad getGameLoad() {
        // The context stored by init serves as the sign that init has run. Each call after that
        // returns a new GameLoader.
        if (AppContextHolder.getInstance().getContext() == null) {
            throw new RuntimeException("please do init first !");
        }
        return new GameLoader();
    }

    /**
     * 授权需要的权限
     *
     * @param activity    活动
     * @param requestCode act requestCode
     */
    public boolean requestPermission(Activity activity, int requestCode) {
        // The boolean comes straight from PermissionHelper. The request code lets the activity
        // match the permission result when it arrives.
        return PermissionHelper.checkAndRequestPermissions(activity, requestCode);
    }

    public void addMessageCallback(MessageCallback callback) {
        // Listeners are kept in the shared MessageCenter, so pair each add with
        // removeMessageCallback to stop getting messages.
        MessageCenter.getInstance().addCallback(callback);
    }

    public void removeMessageCallback(MessageCallback callback) {
        MessageCenter.getInstance().removeCallback(callback);
    }

}
