package app.gameload;

import app.launcher.cache.FileCacheManager;

import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.bramevel.mpon.sdk.utils.MponLog;

/**
 * Handles ZIP file download progress and completion
 * Uses Fetch library for downloads
 */
class DownloadListener extends AbstractFetchListener {

  private final GameResourceLoader loader;

  public DownloadListener(GameResourceLoader loader) {
    this.loader = loader;
  }

  /**
   * Called when ZIP download completes successfully
   * Triggers ZIP extraction
   */
  @Override
  public void onCompleted(final Download download) {
    super.onCompleted(download);
    // Detaches and clears fetch before extracting, so cancel() no longer touches this download.
    loader.fetch.removeListener(loader.downloadListener);
    loader.fetch.cancelAll();
    loader.fetch = null;
    FileCacheManager.getInstance().addCachedPath(download.getFile());
    loader.zipTask.setZipPath(download.getFile());
    MponLog.d("download game finish");
    // Extraction is submitted to the loader's executor rather than run inside this callback.
    loader.executor.submit(loader.zipTask);
  }

  /**
   * Called when download encounters an error
   * Reports error to GameLoader
   */
  @Override
  public void onError(
      Download download,
      Error error,
      Throwable throwable
  ) {
    super.onError(download, error, throwable);
    MponLog.e("onError: " + download.getError().toString());
    loader.failLoad(download.getError().toString());
  }

  /**
   * Called during download progress updates
   * Reports progress to GameLoader
   */
  @Override
  public void onProgress(
      Download download,
      long etaInMilliSeconds,
      long downloadedBytesPerSecond
  ) {
    super.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond);
    if (loader.listener != null) {
      // Status 0 marks download progress; the cached-file path reports status 1.
      loader.listener.onProgress(
          loader, 0,
          download.getProgress());
    }
  }
}
