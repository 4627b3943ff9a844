/*
 * Starts a game along one of three paths: open an installed native app through its jump URL, send
 * the user to the store when that app is missing, or fetch the game by id and open the loading
 * screen.
 */
package app.launcher;

import app.net.request.ApiRepository;
import app.res.StringIds;
import app.util.image.AppUtils;
import app.util.image.ToastUtils;

import android.content.Context;
import android.text.TextUtils;

import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.bramevel.mpon.sdk.ui.activity.GameLoadingActivity;
import com.bramevel.mpon.sdk.utils.MponLog;

public class GameLauncher {

    public static void launch(Context context, GameBean game) {
        // The native path needs both fields. A game with a package name but an empty jumpUrl still
        // falls through to launchById.
        if (!TextUtils.isEmpty(game.androidPackName) && !TextUtils.isEmpty(game.jumpUrl)) {
            boolean isPackageExist = AppUtils.isPackageInstalled(context, game.androidPackName);
            if (isPackageExist) {
                MponLog.i("installed package : " + game.androidPackName);
                AppUtils.jump(context, game.jumpUrl, null, null);
            } else {
                MponLog.i("no install package : " + game.androidPackName);
                AppUtils.openStore(context, game.androidPackName);
            }
        } else {
            launchById(context, game.gameId, game.columnId);
        }
    }


    /**
     * The result comes back through the loadGame callback, not as a return value. A null bean
     * means the server had no such game, so a toast is shown instead of the loading screen.
     */
    public static void launchById(Context context, String gameId, int columnId) {
        ApiRepository.getInstance().loadGame(gameId, columnId, gameBean -> {
            if (gameBean != null) {
                GameLoadingActivity.start(context, gameBean);
            } else {
                ToastUtils.show(context, StringIds.severNoThisVersionGame, 1);
            }
        });
    }
}
