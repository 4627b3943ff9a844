/*
 * Reacts to the extraction of a game archive for MainActivity. On finish it builds a GameInfo from
 * the task's launch URL, runs the game through MponSdk and closes the activity. On error it logs
 * and shows a toast, and the activity stays open.
 */
package app.game.activity.callback;

import app.kit.core.base.unzip.UnzipCallbacks;
import app.kit.core.base.unzip.ZipExtractTask;
import app.util.image.ToastUtils;

import com.bramevel.mpon.sdk.MponSdk;
import com.bramevel.mpon.sdk.model.GameInfo;
import com.bramevel.mpon.sdk.utils.MponLog;
import com.syriro.game.activity.MainActivity;

/**
 * Starts the bundled game once MainActivity has extracted it, and closes MainActivity.
 */
public class UnzipProgressListener implements UnzipCallbacks.Listener {
    private final MainActivity activity;

    public UnzipProgressListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(ZipExtractTask task) {
        MponLog.i("unzip start : " + task.getZipPath());
    }

    @Override
    public void onFinish(ZipExtractTask task) {
        GameInfo gameInfo = new GameInfo();
        // Only launchUrl is set; the other GameInfo fields keep their defaults.
        gameInfo.launchUrl = task.getLaunchUrl();
        MponLog.i("unzip finish : " + gameInfo.launchUrl);
        MponSdk.getInstance().runGame(activity, gameInfo, false);
        // The activity finishes only after runGame has returned.
        activity.finish();
    }

    @Override
    public void onError(ZipExtractTask task, int status, String error) {
        MponLog.e("unzip error : " + error);
        // Nothing else happens on error: the activity is not finished, so the user stays on it.
        ToastUtils.show(activity, "解压失败");
    }
}
