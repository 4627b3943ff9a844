/*
 * Relays extraction events from the zip task to the GameResourceLoader's listener, dropping them
 * once cancel() has cleared it.
 */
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
    if (loader.listener != null) {
      // The task's status is not passed on; extraction errors always arrive as 0.
      loader.listener.onError(loader, 0, error);
    }
  }

  @Override
  public void onStart(ZipExtractTask task) {
    if (loader.listener != null) {
      loader.listener.onStart(loader);
    }
  }

  @Override
  public void onFinish(ZipExtractTask task) {
    String launchUrl = task.getLaunchUrl();
    MponLog.d("startGame : " + launchUrl);
    // The load is done, so its worker thread ends.
    loader.executor.shutdown();
    if (loader.listener != null) {
      loader.listener.onFinish(loader, launchUrl);
    }
  }
}
