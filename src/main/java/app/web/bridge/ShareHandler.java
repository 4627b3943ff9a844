/*
 * Answers "shareAppMessage" by opening the system share chooser with a game share link, then
 * reports success or failure to the page. getShareUrl takes the game id from the current game,
 * then the selected game, then the developer id when credentials exist, and returns an empty
 * string when none applies. sendShareIntent refuses to share an empty link.
 */
package app.web.bridge;

import app.launcher.DeveloperSession;
import app.session.AppConfig;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.bramevel.mpon.sdk.utils.MponLog;
import com.bramevel.mpon.sdk.web.MponWebView;

public class ShareHandler implements MponWebView.ActionListener {

    public Activity activity;

    public ShareHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(MponWebView webView, String action, String data) {
        switch (action) {
            case "shareAppMessage": {
                // The request data is only logged; the shared content comes from session state,
                // not from the page.
                MponLog.i("share message : " + data);
                if (sendShareIntent(activity)) {
                    MponLog.i("分享成功");
                    webView.callbackWithData(action, "");
                } else {
                    MponLog.i("分享失败");
                    // Failure is reported with code -1, while success gets a plain empty callback.
                    webView.callbackWithCode(action,"",-1);
                }
            }
        }
    }

    public static String getShareUrl() {
        if (DeveloperSession.getInstance().getCurrentGame() != null) {
            // The three link forms differ only in the game_id value, and the app id appears both
            // after the schema prefix and as app_id.
            return "http://share.example/game_share.html?&schema=mponsdk"
                    + AppConfig.appId + "&game_id=" + DeveloperSession.getInstance().getCurrentGame().gameId + "&app_id=" + AppConfig.appId;
        } else if (DeveloperSession.getInstance().getSelectedGame() != null) {
            return "http://share.example/game_share.html?&schema=mponsdk"
                    + AppConfig.appId + "&game_id=" + DeveloperSession.getInstance().getSelectedGame().gameId + "&app_id=" + AppConfig.appId;
        } else if (DeveloperSession.getInstance().hasCredentials()) {
            return "http://share.example/game_share.html?&schema=mponsdk"
                    + AppConfig.appId + "&game_id=" +DeveloperSession.getInstance().getDeveloperId() + "&app_id=" + AppConfig.appId;
        } else {
            return "";
        }
    }

    public static boolean sendShareIntent(Activity activity){
        String content = getShareUrl();
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // result turns true only after startActivity returns, so an exception while building or
        // starting the chooser yields false.
        boolean result = false;
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, content);
            // The title extra is set only from the current game; links built from the selected
            // game or developer id get no title.
            if (DeveloperSession.getInstance().getCurrentGame() != null){
                intent.putExtra(Intent.EXTRA_TITLE, "分享游戏" + DeveloperSession.getInstance().getCurrentGame().gameName);
            }
            intent.putExtra(Intent.EXTRA_SUBJECT, "分享主题");
            activity.startActivity(Intent.createChooser(intent, "分享"));
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            MponLog.e("share error",e);
        }
        return result;
    }
}
