/*
 * Handles "navigateToMiniProgram" by launching another game, or by posting a message when no
 * target app id is given, and then optionally closing the current activity. The request JSON is
 * parsed into NavigateInfo. An empty app id reports event 2018 and posts message 0. A non-empty
 * one reports event 2017 with that id and launches a GameBean built from it. closeOnNavigate, true
 * by default, decides whether the activity is finished.
 */
package app.web.bridge;

import app.launcher.DeveloperSession;
import app.launcher.GameLauncher;
import app.message.MessageCenter;
import app.net.request.ApiRepository;

import android.app.Activity;
import android.text.TextUtils;

import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.bramevel.mpon.sdk.utils.DataJsonTranslation;
import com.bramevel.mpon.sdk.utils.MponLog;
import com.bramevel.mpon.sdk.web.MponWebView;
import com.bramevel.mpon.sdk.web.bean.NavigateInfo;

public class NavigateHandler implements MponWebView.ActionListener {

    public boolean closeOnNavigate = true;

    public void setCloseOnNavigate(boolean closeOnNavigate) {
        this.closeOnNavigate = closeOnNavigate;
    }

    public void navigateToMiniProgram(String data, Activity activity) {
        MponLog.d("navigateToMiniProgram : " + data);
        // A parse failure gives null: nothing is reported, launched or closed, and no callback is
        // sent in any case.
        NavigateInfo info = (NavigateInfo) DataJsonTranslation.jsonToObject(data, NavigateInfo.class);
        if (null != info) {
            GameBean gameBean = DeveloperSession.getInstance().getCurrentGame();
            if (TextUtils.isEmpty(info.getAppId())) {
                if (null != gameBean) {
                    // The event report is skipped when no current game is set, but the message or
                    // launch below still happens.
                    ApiRepository.getInstance().reportEvent(2018, gameBean.gameId, gameBean.gameVersion);
                }
                MessageCenter.getInstance().postMessage(0, null);
            } else {
                if (null != gameBean) {
                    ApiRepository.getInstance().reportEventWithExtra(2017,
                            gameBean.gameId, gameBean.gameVersion, info.getAppId());
                }
                // The launched bean carries only the requested app id and columnId -1; its other
                // fields keep their defaults.
                GameBean target = new GameBean();
                target.gameId = info.getAppId();
                target.columnId = -1;
                GameLauncher.launch(activity, target);
            }
            if (closeOnNavigate) {
                MponLog.d("close activity : " + activity);
                activity.finish();
            }
        }
    }

    @Override
    public void onAction(MponWebView webView, String action, String data) {
        switch (action) {
            case "navigateToMiniProgram": {
                navigateToMiniProgram(data, webView.getActivity());
            }
            break;
        }
    }

}
