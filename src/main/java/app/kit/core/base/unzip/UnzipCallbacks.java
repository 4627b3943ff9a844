package app.kit.core.base.unzip;

/**
 * Callbacks of a ZipExtractTask.
 */
public final class UnzipCallbacks {

  /**
   * Callback interface for ZIP extraction events
   */
  public interface Listener {

    void onError(ZipExtractTask task, int status, String error);

    void onStart(ZipExtractTask task);

    void onFinish(ZipExtractTask task);
  }
}
