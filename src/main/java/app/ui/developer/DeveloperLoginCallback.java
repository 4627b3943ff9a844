/*
 * On a non-null result, it writes the login's user name into the result and stores it in the
 * DeveloperSession singleton. It then logs the result as JSON and asks the activity to request the
 * game list, in that order. A null result only logs a failure, and no list request follows.
 */
package app.ui.developer;

import app.launcher.DeveloperSession;
import app.network.core.Callback;

import com.bramevel.mpon.sdk.network.bean.DeveloperLoginResBean;
import com.bramevel.mpon.sdk.ui.activity.DeveloperGameListActivity;
import com.bramevel.mpon.sdk.utils.DataJsonTranslation;
import com.bramevel.mpon.sdk.utils.MponLog;

/**
 * 开发者登录回调，保存登录结果后加载开发者游戏列表。
 */
public class DeveloperLoginCallback implements Callback<DeveloperLoginResBean> {

    public final DeveloperGameListActivity activity;
    public final String userName;

    public DeveloperLoginCallback(DeveloperGameListActivity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public void call(DeveloperLoginResBean result) {
        if (result != null) {
            // Overwrites any userName the result held with the name captured at construction.
            result.userName = userName;
            DeveloperSession.getInstance().setLoginResult(result);
            MponLog.d("developerLogin : " + DataJsonTranslation.objectToJson(result));
            activity.requestGameList();
        } else {
            MponLog.i("developerLogin fail");
        }
    }
}
