package app.kit.core.base.unzip;

import app.launcher.cache.FileCacheManager;
import app.util.image.AppUtils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bramevel.mpon.sdk.config.SdkConfig;
import com.bramevel.mpon.sdk.utils.MponLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * ZIP file extraction task
 */
public class ZipExtractTask implements Runnable {

  private String targetDir = "";
  private String rootDir = "";
  private String zipPath = "";
  private String zipName;
  /**
   * Volatile because cancel() clears it from another thread while run() reads it.
   */
  private volatile UnzipCallbacks.Listener listener;

  private Handler handler;

  public ZipExtractTask() {
    handler = new Handler(Looper.getMainLooper());
  }

  public void setTargetDir(String targetDir) {
    this.targetDir = targetDir;
  }

  public void setUnzipCallback(UnzipCallbacks.Listener listener) {
    this.listener = listener;
    // Only messages posted through this task's own handler are removed; other main-thread work is
    // untouched.
    if (listener == null) {
      // Drop pending callbacks when the listener is cleared
      handler.removeCallbacksAndMessages(null);
    }
  }

  public void setZipPath(String zipPath) {
    this.zipPath = zipPath;
  }

  public String getRootDir() {
    return rootDir;
  }

  public String getTargetDir() {
    return targetDir;
  }

  public String getZipPath() {
    return zipPath;
  }

  /**
   * Extracts the archive of this name that the app ships (e.g. Tower.zip) into the unzip
   * directory; onPrepare places it in the download directory first.
   */
  public void setZipName(String zipName) {
    this.zipName = zipName;
    setTargetDir(FileCacheManager.getUnzipDir().getAbsolutePath());
  }

  /**
   * Extracts the app's bundled archive of that name: its path is the download directory plus
   * the name, e.g. dir/foo.zip for foo.zip, and it is copied there if it is not there yet.
   */
  protected void useBundledZip(String zipName) {
    setZipPath(FileCacheManager.getZipDownloadDir().getAbsolutePath() + "/" + zipName);
    AppUtils.copyBundledZip(SdkConfig.getContext(), zipName, zipPath);
  }

  /**
   * The extracted game's page: e.g. targetDir /a/unzip with rootDir game gives
   * file:/a/unzip/game/index.html. An empty rootDir yields a double slash.
   */
  public String getLaunchUrl() {
    return "file:" + targetDir + "/" + rootDir + "/index.html";
  }

  @Override
  public void run() {
    FileInputStream fileInputStream = null;
    ZipInputStream zipInputStream = null;

    try {
      // Notify start
      if (listener != null && !Thread.currentThread().isInterrupted()) {
        // Listener is checked again inside the post because it may be cleared before the post
        // runs.
        handler.post(() -> {
          if (listener != null) {
            listener.onStart(this);
          }
        });
      }

      // Subclass setup before extraction
      onPrepare();

      // Open ZIP file
      fileInputStream = new FileInputStream(zipPath);
      zipInputStream = new ZipInputStream(fileInputStream);

      // Extract ZIP entries
      ZipEntry zipEntry;
      while ((zipEntry = zipInputStream.getNextEntry()) != null) {
        // Interrupts are checked per entry and per 1 KB chunk. On interrupt, run() returns with no
        // callback and skips onExtracted, leaving partial files.
        if (Thread.currentThread().isInterrupted()) {
          fileInputStream.close();
          zipInputStream.close();
          return;
        }

        String name = zipEntry.getName();
        if (zipEntry.isDirectory()) {
          // Directory names end in '/', so game/ becomes game. The first directory entry becomes
          // rootDir.
          String filePath = name.substring(0, name.length() - 1);
          resolveEntry(filePath).mkdirs();
          if (TextUtils.isEmpty(rootDir)) {
            rootDir = filePath;
          }
        } else {
          File file = resolveEntry(name);
          // Parents are created because an archive may list a file before its directory entry, or
          // omit it.
          if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
          }
          // Overwrites any existing file from the start.
          FileOutputStream fileOutputStream = new FileOutputStream(file);
          try {
            int len;
            byte[] bufferBytes = new byte[1024];
            while ((len = zipInputStream.read(bufferBytes)) != -1) {
              if (Thread.currentThread().isInterrupted()) {
                fileInputStream.close();
                zipInputStream.close();
                fileOutputStream.close();
                return;
              }
              fileOutputStream.write(bufferBytes, 0, len);
              fileOutputStream.flush();
            }
          } finally {
            // Also closed when a read or write fails midway.
            fileOutputStream.close();
          }
        }
      }

      // Post-processing (subclass can override for additional steps)
      onExtracted();

      // Notify completion
      if (listener != null && !Thread.currentThread().isInterrupted()) {
        handler.post(() -> {
          if (listener != null) {
            listener.onFinish(this);
          }
        });
      }

    } catch (Exception e) {
      MponLog.e("", e);
      // This includes entries outside targetDir rejected by resolveEntry; the message may be null.
      if (listener != null && !Thread.currentThread().isInterrupted()) {
        // Capture exception for use in lambda
        final Exception error = e;
        handler.post(() -> {
          if (listener != null) {
            listener.onError(this, 0, error.getMessage());
          }
        });
      }
    } finally {
      // Clean up resources
      if (fileInputStream != null) {
        // On the interrupt path the streams are already closed; closing them again has no effect.
        try {
          fileInputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (zipInputStream != null) {
        try {
          zipInputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Resolve a ZIP entry name to a file inside the target directory
   */
  private File resolveEntry(String name) throws IOException {
    // Canonical paths resolve .. and links. E.g. targetDir /t with entry ../x gives /x, which is
    // outside /t/, so IOException is thrown. The trailing separator stops /t2 from matching /t.
    String basePath = new File(targetDir + File.separator).getCanonicalPath();
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    File file = new File(targetDir + File.separator + name);
    String filePath = file.getCanonicalPath();
    if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
      throw new IOException("Zip entry is outside of the target directory: " + name);
    }
    return file;
  }

  /**
   * Prepare task before extraction starts
   * Subclass can override to perform custom setup (e.g., clearUnzipDir)
   */
  protected void onPrepare() {
    // Only a task given a zip name has anything to prepare.
    if (zipName != null) {
      useBundledZip(zipName);
    }
  }

  /**
   * Post-processing after successful extraction
   * Subclass can override to perform additional work (e.g., copying mpon.js)
   */
  protected void onExtracted() {
    // Default implementation - do nothing
    // Override in subclasses for specific behavior
  }

}
