package app.gameload;

import com.bramevel.mpon.sdk.network.bean.Version;

/**
 * Configure with setGameName or setVersion, and with setListener, before calling start().
 */
public interface Loader {

  void start();

  void cancel();

  /**
   * Set game name
   */
  void setGameName(String gameName);

  /**
   * Set version detail for game loading (network mode)
   */
  void setVersion(Version version);

  void setListener(LoadListener loadListener);

  /**
   * Loading event listener interface
   * Used by Loader implementations to notify GameLoader of loading events
   */
  public static interface LoadListener {

    void onStart(Loader loader);

    void onProgress(Loader loader, int status, int progress);

    /**
     * GameResourceLoader reports status 0 for both download and extraction failures.
     */
    void onError(Loader loader, int status, String error);

    void onFinish(Loader loader, String launchUrl);

  }
}
