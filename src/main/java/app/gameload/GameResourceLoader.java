/*
 * Prepares a game's extracted files on one worker thread, either from an archive the app ships
 * (when a game name is set) or from the remote archive named by the version. In the remote case a
 * cached archive whose MD5 matches the version's is extracted at once; otherwise it is deleted and
 * a Fetch download is enqueued, and DownloadListener later hands the finished file to the same
 * extract task on the same executor. Progress and errors reach the LoadListener on the main
 * thread. start() reads gameName and version, so they are set before it, and cancel() clears the
 * listener so later events are dropped.
 */
package app.gameload;

import app.kit.core.base.unzip.UnzipCallbacks;
import app.kit.core.base.unzip.ZipExtractTask;
import app.launcher.cache.FileCacheManager;
import app.util.image.FileUtils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Func;
import com.bramevel.mpon.sdk.config.SdkConfig;
import com.bramevel.mpon.sdk.network.bean.Version;
import com.bramevel.mpon.sdk.utils.MponLog;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Resource loader implementation
 * Used for both native games with local ZIP and online games
 * with remote ZIP download
 */
public class GameResourceLoader implements Loader {

  /**
   * Single thread, so the check-and-download job and the extract task run one after another;
   * ZipListenerAdapter shuts it down once extraction finishes.
   */
  ExecutorService executor;
  /**
   * The job submitted by start(); cancel() interrupts it, and the extract loop checks the
   * interrupt flag between entries and buffers.
   */
  private Future<?> future;
  /**
   * Rebuilt on each start(); DownloadListener sets its zip path once a download completes.
   */
  ZipExtractTask zipTask;
  /**
   * A non-null name selects the bundled archive; WebGameLoader reads it in onPrepare to set the
   * zip path.
   */
  String gameName = null;
  /**
   * The shared client from SdkConfig, set only when a download is enqueued and set to null by
   * DownloadListener on completion.
   */
  Fetch fetch;
  /**
   * Package-visible so the adapters can test it; null after cancel().
   */
  LoadListener listener;
  private Version version;
  private Handler handler;

  AbstractFetchListener downloadListener;
  private final UnzipCallbacks.Listener zipListener;

  public GameResourceLoader() {
    executor = Executors.newSingleThreadExecutor();
    handler = new Handler(Looper.getMainLooper());
    downloadListener = new DownloadListener(this);
    zipListener = new ZipListenerAdapter(this);
  }

  @Override
  public void start() {
    zipTask = new WebGameLoader(this);
    zipTask.setUnzipCallback(zipListener);
    zipTask.setTargetDir(FileCacheManager.getUnzipDir().getAbsolutePath());

    // No zip path is set here: WebGameLoader.onPrepare derives it from gameName when the task
    // runs.
    if (gameName != null) {
      future = executor.submit(zipTask);
    } else {
      future = executor.submit(() -> {
        MponLog.i("start loading");

        // Check if thread has been cancelled
        if (Thread.currentThread().isInterrupted()) {
          MponLog.i("unzipTask isInterrupted");
          return;
        }

        try {
          // Progress uses status 1 and climbs 20, then 50 before extraction and 100 after it, each
          // posted to the main thread.
          handler.post(() -> {
            if (null != listener) {
              listener.onProgress(GameResourceLoader.this, 1, 20);
            }
          });

          String url = version.versionFile;
          // The cache file is named after the last URL segment, e.g. .../v2/game.zip gives
          // game.zip in the download directory, so one name maps to one cached file.
          String fileName = url.substring(url.lastIndexOf("/") + 1);
          File cacheDir = FileCacheManager.getZipDownloadDir();
          File file = new File(cacheDir, fileName);

          // An empty file counts as absent and goes straight to a fresh download.
          if (file.exists() && file.length() > 0) {
            MponLog.d("文件已存在 = " + file.getAbsolutePath());
            String stringMd5 = FileUtils.md5(file);
            MponLog.d(
                fileName + " MD5:" + stringMd5 + " ," + "versionFileMd5 : "
                    + version.versionFileMd5);

            // An empty hash never matches. run() executes synchronously on this worker, so the 100
            // is posted only after it returns.
            if (!TextUtils.isEmpty(stringMd5) && stringMd5.equals(
                version.versionFileMd5)) {
              MponLog.d("MD5一致，减压");

              handler.post(() -> {
                if (null != listener) {
                  listener.onProgress(GameResourceLoader.this, 1, 50);
                }
              });

              zipTask.setZipPath(file.getAbsolutePath());
              zipTask.run();
              handler.post(() -> {
                if (null != listener) {
                  listener.onProgress(GameResourceLoader.this, 1, 100);
                }
              });
            } else {
              MponLog.d("MD5不一致，删除重新下载");
              // The stale file is removed so the download writes a new file at the same path.
              FileCacheManager.getInstance()
                  .deleteCachedFile(file.getAbsolutePath());
              enqueueDownload(url, file.getAbsolutePath());
            }
          } else {
            MponLog.d("no ative game zip file");
            FileCacheManager.getInstance()
                .deleteCachedFile(file.getAbsolutePath());
            enqueueDownload(url, file.getAbsolutePath());
          }

        } catch (Exception e) {
          // Any exception in these steps is reported as error status 0 on the main thread.
          MponLog.e("", e);
          handler.post(() -> {
            if (null != listener) {
              listener.onError(GameResourceLoader.this, 0,
                  e.getMessage());
            }
          });
        }
      });
    }
  }

  private void initFetch() {
    fetch = SdkConfig.getFetch();
    // Added on each enqueue; removed in onCompleted, onError or cancel().
    fetch.addListener(downloadListener);
  }

  /**
   * Enqueue a download request
   */
  private void enqueueDownload(String url, String filePath) {
    // Check if thread has been cancelled before expensive operations
    if (Thread.currentThread().isInterrupted()) {
      MponLog.i("downloadAction isInterrupted");
      return;
    }

    // Initialize Fetch and register the download listener
    initFetch();

    final Request request = new Request(url, filePath);
    request.setPriority(Priority.HIGH);
    request.setNetworkType(NetworkType.ALL);
    final Func<Request> enqueuedFunc = enqueued -> {
          MponLog.d("enqueue: " + enqueued.getFile());
        };
    // A rejected request ends the load as a failed download does.
    final Func<Error> errorFunc = error -> failLoad(error.toString());
    // The download continues on Fetch; this job ends here, and DownloadListener submits the
    // extract task when the file is complete.
    fetch.enqueue(request, enqueuedFunc, errorFunc);
  }

  /**
   * Ends the load after a rejected or failed download: the listener leaves the shared client, and
   * the error goes up as 0. The listener is null after cancel(), so late events are dropped.
   */
  void failLoad(String error) {
    fetch.removeListener(downloadListener);
    if (null != listener) {
      listener.onError(this, 0, error);
    }
  }

  @Override
  public void setVersion(Version version) {
    this.version = version;
  }

  @Override
  public void setGameName(String gameName) {
    this.gameName = gameName;
  }

  @Override
  public void cancel() {
    // Cleared first, so progress lambdas already posted find it null and drop their events.
    listener = null;
    if (null != fetch) {
      fetch.removeListener(downloadListener);
      fetch.cancelAll();
    }
    if (null != zipTask) {
      // Clearing the callback also removes the extract task's pending main-thread posts.
      zipTask.setUnzipCallback(null);
    }
    if (null != future) {
      future.cancel(true);
      future = null;
    }
    MponLog.d("cancerLoading finish");
  }

  @Override
  public void setListener(LoadListener loadListener) {
    this.listener = loadListener;
  }
}
