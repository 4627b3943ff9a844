package app.gameload;

import app.launcher.DeveloperSession;
import app.net.request.ApiRepository;

import android.text.TextUtils;

import com.bramevel.mpon.sdk.interfaces.GameLoad;
import com.bramevel.mpon.sdk.interfaces.LoadCallback;
import com.bramevel.mpon.sdk.model.GameInfo;
import com.bramevel.mpon.sdk.utils.DataJsonTranslation;
import com.bramevel.mpon.sdk.utils.MponLog;

/**
 * Facade class for GameLoad interface
 * Acts as the public API and delegates work to internal components.
 */
public class GameLoader implements GameLoad {

  /**
   * Package-visible, like callback, so LoaderListenerAdapter can read them on each event.
   */
  GameInfo gameInfo;
  LoadCallback<GameInfo> callback;
  private volatile Loader loader;

  /**
   * Start the game loading process
   */
  @Override
  public void startLoad() {
    // Validate game info first
    if (gameInfo == null || TextUtils.isEmpty(gameInfo.gameId)) {
      // Status 1 marks missing game info; status 0 is used when details cannot be fetched.
      if (callback != null) {
        callback.onError(1, "game info is null, please set game info ");
      }
      return;
    }
    // Create loader
    loader = new GameResourceLoader();
    // Load based on game type
    if (gameInfo.nativeLoad) {
      // A game name makes GameResourceLoader extract a local ZIP of that name. Otherwise a version
      // must be set before start, which fetchGameDetails does.
      loader.setGameName(gameInfo.gameName);
      launchLoader();
    } else {
      fetchGameDetails(gameInfo);
    }
  }

  /**
   * Cancel the loading process
   */
  @Override
  public void cancerLoad() {
    // Does nothing before startLoad has created a loader. The loader is dropped, so a detail reply
    // that comes later starts nothing, and a new startLoad starts afresh.
    if (loader != null) {
      loader.cancel();
      loader = null;
    }
  }

  /**
   * Set game information
   */
  @Override
  public void setGameInfo(GameInfo gameInfo) {
    this.gameInfo = gameInfo;
  }

  /**
   * Set callback for load events
   */
  @Override
  public void setLoadCallback(LoadCallback<GameInfo> loadCallback) {
    this.callback = loadCallback;
  }

  /**
   * Fetch game details from API for non-native games
   */
  private void fetchGameDetails(GameInfo gameInfo) {
    // The loader is started only after the reply arrives, if it is still this load's. A null bean
    // or a missing versionDetail ends the load with onError instead.
    Loader pending = loader;
    ApiRepository.getInstance()
        .loadGame(
            gameInfo.gameId,
            -1,
            (gameBean) -> {
              if (pending != loader) {
                return;
              }
              if (gameBean != null && gameBean.versionDetail != null) {
                // Set data for zip download
                loader.setVersion(gameBean.versionDetail);
                DeveloperSession.getInstance().setCurrentGame(gameBean);
                launchLoader();
              } else {
                String json = DataJsonTranslation.objectToJson(gameBean);
                MponLog.d(json);
                MponLog.i("getGameDetails fail ， load native game");
                if (callback != null) {
                  callback.onError(0, "getGameDetails fail ");
                }
              }
            });
  }

  /**
   * Attach the listener adapter and start the loader
   */
  private void launchLoader() {
    loader.setListener(new LoaderListenerAdapter(this));
    loader.start();
  }
}
