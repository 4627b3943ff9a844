/*
 * Builds signed requests to the game API, sends developer API requests, and hands each answer back
 * through one small callback class per request. Every signed call follows one recipe: take the
 * current time in seconds and the stored session key, join the parameters as key=value pairs with
 * &, append the app secret, and send the MD5 of that text along with the plain parameters. Replies
 * arrive asynchronously through enqueue. The callbacks pass the unwrapped data, or null on error,
 * to the caller's listener. The report methods post statistics and return nothing to the caller.
 */
package app.net.request;

import app.model.GameConfig;
import app.session.AppConfig;
import app.util.image.PrefStore;
import app.util.image.Md5Util;
import app.util.image.AppUtils;

import com.google.gson.Gson;

import android.text.TextUtils;

import com.bramevel.mpon.sdk.network.bean.BillboardBean;
import com.bramevel.mpon.sdk.network.bean.DeveloperGameListReqBean;
import com.bramevel.mpon.sdk.network.bean.DeveloperGameListRespBean;
import com.bramevel.mpon.sdk.network.bean.DeveloperLoginBean;
import com.bramevel.mpon.sdk.network.bean.DeveloperLoginResBean;
import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.bramevel.mpon.sdk.network.bean.HomeBean;
import com.bramevel.mpon.sdk.network.bean.LoginBean;
import com.bramevel.mpon.sdk.network.bean.WxLoginBean;

import app.network.api.ApiClient;
import app.network.core.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiRepository {
    public static volatile ApiRepository instance;

    /**
     * Lazily creates the shared instance. The second null check inside the lock stops two threads
     * that both saw null from each building one, and the volatile field makes the finished object
     * visible to other threads.
     */
    public static ApiRepository getInstance() {
        if (instance == null) {
            synchronized (ApiRepository.class) {
                if (instance == null) {
                    instance = new ApiRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Requests the home game list; HomeCallback inserts local recent and collected columns before
     * the listener gets it.
     */
    public void loadHome(final Callback<List<HomeBean>> listener) {
        // Seconds since the epoch as text, so 12345678 ms gives "12345". The same string is both
        // hashed and sent, so both must come from this one value.
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String sessionKey = PrefStore.getString(AppConfig.sessionKeyName);
        // request signature: md5 over the parameters in key order followed by the app secret
        StringBuffer sb = new StringBuffer();
        sb.append("app_id"+ "=" + AppConfig.appId + "&");
        sb.append("session_key"+ "=" + sessionKey + "&");
        sb.append("ts"+ "=" + ts + "&");
        sb.append("uid"+ "=" + AppUtils.getUid());
        // The secret only enters the hashed text and is not among the request arguments below.
        sb.append("&" + AppConfig.secret);
        String md5 = Md5Util.encode(sb.toString());
        ApiClient.getInstance().getGameApi().getGameList(AppConfig.appId, AppUtils.getUid(),
                sessionKey, md5, ts).enqueue(new HomeCallback(this, listener));
    }

    public void login(final Callback<LoginBean> listener) {
        ApiClient.getInstance().getGameApi().login(AppConfig.appId, AppUtils.getUid())
                .enqueue(new LoginCallback(this, listener));
    }

    public void wxLogin(final Callback<WxLoginBean> listener) {
        ApiClient.getInstance().getGameApi().wxLogin(AppUtils.getUid())
                .enqueue(new WxLoginCallback(this, listener));
    }

    /**
     * Fetches one game's details. A negative columnId means no column, and column_id is then left
     * out of both the hashed text and the request.
     */
    public void loadGame(String gameId, int columnId, final Callback<GameBean> listener) {
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String sessionKey = PrefStore.getString(AppConfig.sessionKeyName);
        StringBuffer sb = new StringBuffer();
        sb.append("app_id"+ "=" + AppConfig.appId + "&");
        // column_id sorts between app_id and game_id, so adding it here keeps key order, e.g.
        // app_id=A&column_id=3&game_id=G&session_key=K&ts=T&uid=U&secret.
        if (columnId >= 0) {
            sb.append("column_id"+ "=" + columnId + "&");
        }
        sb.append("game_id"+ "=" + gameId + "&");
        sb.append("session_key"+ "=" + sessionKey + "&");
        sb.append("ts"+ "=" + ts + "&");
        sb.append("uid"+ "=" + AppUtils.getUid());
        sb.append("&" + AppConfig.secret);
        // The overload follows the same columnId test as the hashed text, so the parameters sent
        // match the ones that were hashed.
        String md5 = Md5Util.encode(sb.toString());
        (columnId >= 0
                ? ApiClient.getInstance().getGameApi().getGameDetail(AppConfig.appId,
                        AppUtils.getUid(), sessionKey, md5, ts, gameId, columnId)
                : ApiClient.getInstance().getGameApi().getGameDetail(AppConfig.appId,
                        AppUtils.getUid(), sessionKey, md5, ts, gameId))
                .enqueue(new GameCallback(this, listener));
    }

    /**
     * Reports an event tied to no game, using game id "0" and an empty version.
     */
    public void reportAction(int accountId) {
        reportEvent(accountId, "0", "");
    }

    /**
     * Posts one statistics record. The reply goes to ReportSuccessCallback, and nothing reaches
     * the caller.
     */
    public void reportEvent(int accountId, String gameId, String gameVersion) {
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String sessionKey = PrefStore.getString(AppConfig.sessionKeyName, "");
        List<GameConfig> list = new ArrayList<GameConfig>();
        GameConfig config = new GameConfig();
        config.gameId = gameId;
        config.gameVersion = gameVersion;
        config.accountId = accountId;
        config.appId = AppConfig.appId;
        config.userId = AppUtils.getUid();
        // For accountId 1003 the gameVersion argument is also stored as sdkVersion; other ids
        // leave sdkVersion unset.
        if (accountId == 1003) {
            config.sdkVersion = gameVersion;
        }
        list.add(config);
        // The list is serialized here for the hashed text and again for the data parameter; both
        // runs use default Gson on the same list, so the two strings match.
        String data = new Gson().toJson(list);
        StringBuffer sb = new StringBuffer();
        sb.append("app_id" + "=" + AppConfig.appId + "&");
        sb.append("data" + "=" + data + "&");
        sb.append("session_key" + "=" + sessionKey + "&");
        sb.append("ts" + "=" + ts + "&");
        sb.append("uid" + "=" + AppUtils.getUid());
        sb.append("&" + AppConfig.secret);
        String md5 = Md5Util.encode(sb.toString());
        // Sent as one parameter map with the digest under the key __md5, not as separate
        // arguments.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_id", AppConfig.appId);
        params.put("uid", AppUtils.getUid());
        params.put("ts", ts);
        params.put("session_key", sessionKey);
        params.put("__md5", md5);
        params.put("data", new Gson().toJson(list));
        ApiClient.getInstance().getGameApi().pushStatistics(params)
                .enqueue(new ReportSuccessCallback(this));
    }

    /**
     * Works like reportEvent, apart from exInfo and the reply going to ReportWithExtraCallback.
     */
    public void reportEventWithExtra(int accountId, String gameId, String gameVersion, String exInfo) {
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String sessionKey = PrefStore.getString(AppConfig.sessionKeyName, "");
        List<GameConfig> list = new ArrayList<GameConfig>();
        GameConfig config = new GameConfig();
        config.gameId = gameId;
        config.gameVersion = gameVersion;
        config.accountId = accountId;
        config.appId = AppConfig.appId;
        config.userId = AppUtils.getUid();
        if (accountId == 1003) {
            config.sdkVersion = gameVersion;
        }
        // A non-empty exInfo replaces sdkVersion, even over the 1003 rule above; a null or empty
        // exInfo leaves it as it was.
        if (!TextUtils.isEmpty(exInfo)) {
            config.sdkVersion = exInfo;
        }
        list.add(config);
        String data = new Gson().toJson(list);
        StringBuffer sb = new StringBuffer();
        sb.append("app_id" + "=" + AppConfig.appId + "&");
        sb.append("data" + "=" + data + "&");
        sb.append("session_key" + "=" + sessionKey + "&");
        sb.append("ts" + "=" + ts + "&");
        sb.append("uid" + "=" + AppUtils.getUid());
        sb.append("&" + AppConfig.secret);
        String md5 = Md5Util.encode(sb.toString());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_id", AppConfig.appId);
        params.put("uid", AppUtils.getUid());
        params.put("ts", ts);
        params.put("session_key", sessionKey);
        params.put("__md5", md5);
        params.put("data", new Gson().toJson(list));
        ApiClient.getInstance().getGameApi().pushStatistics(params)
                .enqueue(new ReportWithExtraCallback(this));
    }

    /**
     * Sends the user name and password as given; no signature is built here.
     */
    public void developerLogin(DeveloperLoginBean bean, final Callback<DeveloperLoginResBean> listener) {
        ApiClient.getInstance().getDeveloperApi().login(bean.userName, bean.password)
                .enqueue(new DeveloperLoginCallback(this, listener));
    }

    /**
     * The session key, digest and timestamp come ready-made in the bean and are passed on
     * unchanged.
     */
    public void getDeveloperGameList(DeveloperGameListReqBean bean, final Callback<DeveloperGameListRespBean> listener) {
        ApiClient.getInstance().getDeveloperApi().getGameList(bean.userName, bean.sessionKey, bean.md5, bean.ts)
                .enqueue(new DeveloperGameListCallback(this, listener));
    }

    /**
     * Hashes the same four parameters as loadHome, then requests the billboard list, which
     * BillboardCallback answers.
     */
    public void loadBillboard(final Callback<List<BillboardBean>> listener) {
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String sessionKey = PrefStore.getString(AppConfig.sessionKeyName);
        StringBuffer sb = new StringBuffer();
        sb.append("app_id" + "=" + AppConfig.appId + "&");
        sb.append("session_key" + "=" + sessionKey + "&");
        sb.append("ts" + "=" + ts + "&");
        sb.append("uid" + "=" + AppUtils.getUid());
        sb.append("&" + AppConfig.secret);
        String md5 = Md5Util.encode(sb.toString());
        ApiClient.getInstance().getGameApi()
                .getBillboardList(AppConfig.appId, AppUtils.getUid(), sessionKey, md5, ts)
                .enqueue(new BillboardCallback(this, listener));
    }
}
