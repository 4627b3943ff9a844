/*
 * Replacement for the Fetch2 download library (not served here): download events, each on the main thread.
 */
package com.tonyodev.fetch2;

public abstract class AbstractFetchListener {

    public void onCompleted(Download download) {
    }

    public void onError(Download download, Error error, Throwable throwable) {
    }

    public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
    }
}
