package app.gameload;

import app.kit.core.base.unzip.UnzipCallbacks;
import app.kit.core.base.unzip.ZipExtractTask;

import com.bramevel.mpon.sdk.utils.MponLog;

class ZipListenerAdapter implements UnzipCallbacks.Listener {

  private final GameResourceLoader loader;

  public ZipListenerAdapter(GameResourceLoader loader) {
    this.loader = loader;
  }

  @Override
  public void onError(ZipExtractTask task, int status, String error) {
    if (GameResourceLoader.getListener(loader) != null) {
      // The task's status is not forwarded; errors always go up as 0.
      GameResourceLoader.getListener(loader).onError(
          loader, 0, error);
    }
  }

  @Override
  public void onStart(ZipExtractTask task) {
    if (GameResourceLoader.getListener(loader) != null) {
      GameResourceLoader.getListener(loader).onStart(loader);
    }
  }

  @Override
  public void onFinish(ZipExtractTask task) {
    String launchUrl = task.getLaunchUrl();
    MponLog.d("startGame : " + launchUrl);
    // The load is done, so its worker thread ends.
    GameResourceLoader.getExecutor(loader).shutdown();
    if (GameResourceLoader.getListener(loader) != null) {
      GameResourceLoader.getListener(loader).onFinish(loader, launchUrl);
    }
  }
}
