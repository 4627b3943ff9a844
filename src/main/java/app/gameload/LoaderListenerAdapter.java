/*
 * Forwards loader events to the GameLoader's LoadCallback, reading the callback afresh on each
 * event so a later setLoadCallback takes effect; with no callback set, the event is dropped.
 */
package app.gameload;

import com.bramevel.mpon.sdk.interfaces.LoadCallback;
import com.bramevel.mpon.sdk.model.GameInfo;

/**
 * Adapts Loader.LoadListener to LoadCallback
 */
class LoaderListenerAdapter implements Loader.LoadListener {

  private final GameLoader loader;

  public LoaderListenerAdapter(GameLoader loader) {
    this.loader = loader;
  }

  @Override
  public void onStart(Loader loader) {
    LoadCallback<GameInfo> callback = this.loader.callback;
    if (callback != null) {
      callback.onStart();
    }
  }

  @Override
  public void onProgress(Loader loader, int status, int progress) {
    LoadCallback<GameInfo> callback = this.loader.callback;
    if (callback != null) {
      // The callback takes progress first, then status, the reverse of this method's order.
      callback.onProgress(progress, status);
    }
  }

  @Override
  public void onError(Loader loader, int status, String error) {
    LoadCallback<GameInfo> callback = this.loader.callback;
    if (callback != null) {
      callback.onError(status, error);
    }
  }

  @Override
  public void onFinish(Loader loader, String launchUrl) {
    // The launch URL is stored in gameInfo even when no callback is set.
    this.loader.gameInfo.launchUrl = launchUrl;
    LoadCallback<GameInfo> callback = this.loader.callback;
    if (callback != null) {
      callback.onFinish(this.loader.gameInfo);
    }
  }
}
