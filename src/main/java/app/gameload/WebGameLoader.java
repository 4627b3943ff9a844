package app.gameload;

import app.kit.core.base.unzip.ZipExtractTask;
import app.launcher.cache.FileCacheManager;
import app.script.JsSaveTask;

import com.bramevel.mpon.sdk.config.SdkConfig;

/**
 * Handles ZIP file extraction and game environment preparation
 * Used by GameResourceLoader
 */
class WebGameLoader extends ZipExtractTask {

  private final GameResourceLoader loader;

  public WebGameLoader(GameResourceLoader loader) {
    this.loader = loader;
  }

  /**
   * Set the local ZIP path for native games and clear the unzip directory
   * Called before extraction starts
   */
  @Override
  protected void onPrepare() {
    // Runs on the executor thread inside run(), after onStart has been posted and before the ZIP
    // is opened.
    super.onPrepare();
    if (loader.gameName != null) {
      // native game
      useBundledZip(loader.gameName);
    }
    // Clears earlier extractions so that files from another game do not remain.
    FileCacheManager.getInstance().clearUnzipDir();
  }

  /**
   * Post-processing after successful extraction
   * Copies mpon.js into the extracted game
   */
  @Override
  protected void onExtracted() {
    // The path assumes the archive's first directory entry is its root.
    JsSaveTask.copyJs(
        SdkConfig.getContext(),
        getTargetDir() + "/" + getRootDir() + "/" + "mpon.js"
    );
  }
}
