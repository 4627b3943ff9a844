/*
 * The README's example of a host app's MponSdk calls, run by the launcher's step "example" from
 * the activity on screen: launch games from the server's login, two loaded in turn, one load
 * cancelled, one whose archive the server lacks, the bundled game loaded from the app itself,
 * the played games, the permissions and the SDK's messages. Each result is printed.
 */
package launcher;

import android.app.Activity;

import com.bramevel.mpon.sdk.MponSdk;
import com.bramevel.mpon.sdk.interfaces.GameLoad;
import com.bramevel.mpon.sdk.interfaces.LoadCallback;
import com.bramevel.mpon.sdk.interfaces.MessageCallback;
import com.bramevel.mpon.sdk.model.GameInfo;

import java.util.List;

public class HostExample {
    private final Activity host;
    private final MponSdk sdk = MponSdk.getInstance();
    private GameInfo loaded;
    private boolean done;

    public HostExample(Activity host) {
        this.host = host;
    }

    /** Runs each call in turn; runner lets the app work until the call has answered. */
    public void run(Runner runner) throws Exception {
        MessageCallback messages = (type, msg) -> System.out.println("[host] message " + type + " " + msg);
        sdk.addMessageCallback(messages);
        System.out.println("[host] requestPermission: " + sdk.requestPermission(host, 1));

        List<GameInfo>[] launchGames = new List[1];
        sdk.fetchLaunchGameInfoList(games -> {
            launchGames[0] = games;
            System.out.println("[host] launch games: " + (games == null ? null : games.size()));
        });
        runner.runUntil(() -> launchGames[0] != null);

        for (GameInfo game : launchGames[0]) {
            load(runner, game, false);
        }
        load(runner, launchGames[0].get(0), true);
        GameInfo missing = new GameInfo("1006", 2);
        load(runner, missing, false);
        GameInfo bundled = new GameInfo("tower", 1);
        bundled.nativeLoad = true;
        bundled.gameName = "Tower.zip";
        load(runner, bundled, false);

        boolean[] played = new boolean[1];
        sdk.fetchPlayedGameList(list -> {
            played[0] = true;
            System.out.println("[host] played games: " + list.playedGameList.size());
        });
        runner.runUntil(() -> played[0]);

        if (loaded != null) {
            System.out.println("[host] runGame " + loaded.gameId);
            sdk.runGame(host, loaded, false);
        }
        runner.runFor(500);
        sdk.removeMessageCallback(messages);
    }

    private void load(Runner runner, GameInfo game, boolean cancel) throws Exception {
        done = false;
        GameLoad load = sdk.getGameLoad();
        load.setGameInfo(game);
        load.setLoadCallback(new LoadCallback<GameInfo>() {
            @Override
            public void onStart() {
                System.out.println("[host] " + game.gameId + " start");
            }

            @Override
            public void onProgress(int progress, int index) {
                System.out.println("[host] " + game.gameId + " progress " + progress + " (" + (index == 0 ? "download" : "unzip") + ")");
            }

            @Override
            public void onFinish(GameInfo result) {
                System.out.println("[host] " + game.gameId + " finish " + result.launchUrl);
                loaded = result;
                done = true;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                System.out.println("[host] " + game.gameId + " error " + errorCode + " " + errorMsg);
                done = true;
            }
        });
        load.startLoad();
        if (cancel) {
            load.cancerLoad();
            System.out.println("[host] " + game.gameId + " cancelled");
            runner.runFor(1000);
            return;
        }
        runner.runUntil(() -> done);
    }

    /** How the launcher lets the app work meanwhile. */
    public interface Runner {
        void runUntil(java.util.function.BooleanSupplier condition) throws Exception;

        void runFor(long millis) throws Exception;
    }
}
