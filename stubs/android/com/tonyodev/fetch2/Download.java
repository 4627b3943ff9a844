/*
 * Replacement for the Fetch2 download library (not served here): the state of one download.
 */
package com.tonyodev.fetch2;

public class Download {
    private final Request request;
    volatile Error error = Error.NONE;
    volatile int progress = -1;

    Download(Request request) {
        this.request = request;
    }

    public String getUrl() {
        return request.getUrl();
    }

    public String getFile() {
        return request.getFile();
    }

    public Error getError() {
        return error;
    }

    /**
     * Percent done, or -1 while the size is unknown.
     */
    public int getProgress() {
        return progress;
    }
}
