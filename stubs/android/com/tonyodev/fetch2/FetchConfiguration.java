/*
 * Replacement for the Fetch2 download library (not served here): how many downloads run at once, how often
 * progress is reported and which HTTP client downloads.
 */
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2okhttp.OkHttpDownloader;

import okhttp3.OkHttpClient;

public class FetchConfiguration {
    final int concurrentLimit;
    final long progressInterval;
    final OkHttpClient client;

    private FetchConfiguration(Builder builder) {
        concurrentLimit = builder.concurrentLimit;
        progressInterval = builder.progressInterval;
        // Without a downloader, this stub uses a plain OkHttpClient, whereas the library falls
        // back to its HttpURLConnection downloader.
        client = builder.downloader == null ? new OkHttpClient() : builder.downloader.getClient();
    }

    public static class Builder {
        private int concurrentLimit = 1;
        private long progressInterval = 2000;
        private OkHttpDownloader downloader;

        public Builder(Context context) {
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            concurrentLimit = limit;
            return this;
        }

        public Builder setProgressReportingInterval(long intervalMs) {
            progressInterval = intervalMs;
            return this;
        }

        public Builder setHttpDownloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
