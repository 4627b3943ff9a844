/*
 * Tracks downloaded cache files and keeps at most three recorded paths, deleting the oldest files
 * beyond that. Adding a path and scanning the zip download directory both run on
 * AsyncTask.SERIAL_EXECUTOR, so these tasks add and trim one at a time, in the order they were
 * submitted. deleteCachedFile touches the same list from the caller's thread. The static helpers
 * create cache subdirectories under the app files directory on demand and wipe them recursively.
 */
package app.launcher.cache;

import android.os.AsyncTask;

import com.bramevel.mpon.sdk.config.SdkConfig;
import com.bramevel.mpon.sdk.utils.MponLog;

import app.util.image.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileCacheManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    public static final FileCacheManager instance = new FileCacheManager();

    /**
     * Ordered oldest first: new paths are appended, and trimming removes from index 0.
     */
    public final List<String> cachedPaths;

    public static FileCacheManager getInstance() {
        return instance;
    }

    public FileCacheManager() {
        // Synchronized, since deleteCachedFile runs on the caller's thread while the serial
        // executor adds and trims.
        cachedPaths = Collections.synchronizedList(new ArrayList<>());
    }

    public static String getJsDir() {
        return getCacheDir("Js").getPath();
    }

    public static File getUnzipDir() {
        return getCacheDir("unzip");
    }

    /**
     * The duplicate check runs inside the task, so checks and adds stay in submission order. A
     * path already tracked is not moved to the end.
     */
    public void addCachedPath(String cachePath) {
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            if (cachedPaths.contains(cachePath)) {
                return;
            }
            cachedPaths.add(cachePath);
            trimCache();
        });
    }

    /**
     * The size is read once, so exactly size minus three entries go. For example, five paths
     * delete the first two and keep three. Three or fewer delete nothing.
     */
    public final void trimCache() {
        int cacheSize = cachedPaths.size();
        MponLog.d("cache file size : " + cacheSize);
        if (cacheSize > 3) {
            for (int i = 0; i < cacheSize - 3; i++) {
                String oldfile = cachedPaths.remove(0);
                FileUtils.deleteFile(oldfile);
                MponLog.d("delete:" + oldfile);
            }
        }
    }

    /**
     * The file is deleted even when its path was never tracked.
     */
    public void deleteCachedFile(String cachePath) {
        if (cachedPaths.contains(cachePath))
            cachedPaths.remove(cachePath);
        FileUtils.deleteFile(cachePath);
    }

    /**
     * File.listFiles gives no guaranteed order, so which scanned files count as oldest follows the
     * listing order, not file age. For example, five files on disk leave three after the trim.
     */
    public void loadExistingFiles() {
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            File[] files = getZipDownloadDir().listFiles();
            if (files != null && files.length != 0) {
                for (File file : files) {
                    cachedPaths.add(file.getAbsolutePath());
                }
            }
            trimCache();
        });
    }

    public void clearAllCaches() {
        FileCacheManager.deleteRecursively(getZipDownloadDir());
        FileCacheManager.deleteRecursively(getUnzipDir());
    }

    public void clearUnzipDir() {
        FileCacheManager.deleteRecursively(getUnzipDir());
    }

    /**
     * Deletes depth-first, because a directory must be empty before delete succeeds. It stops at
     * the first failure and returns false, leaving the remaining entries in place.
     */
    public static boolean deleteRecursively(File file) {
        // plain files have no listing; only an unreadable directory fails here
        if (file == null || (file.isDirectory() && file.list() == null)) {
            return false;
        }
        if (file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteRecursively(new File(file, child))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    public static File getZipDownloadDir() {
        return getCacheDir("zipdownload");
    }

    /**
     * The directory is created on first use, so callers get a path even on a fresh install.
     */
    public static File getCacheDir(String dir) {
        File root = SdkConfig.getContext().getFilesDir();
        File result = new File(root, dir);
        if (!result.exists())
            result.mkdirs();
        return result;
    }
}
