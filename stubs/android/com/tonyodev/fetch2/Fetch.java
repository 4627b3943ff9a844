/*
 * Replacement for the Fetch2 download library (not served here): queues downloads and reports them to its
 * listeners on the main thread. Each download is a plain HTTP GET written to its file, with
 * progress at most once per reporting interval; a failed or cancelled download leaves no file.
 */
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.ResponseBody;

public interface Fetch {

    void addListener(AbstractFetchListener listener);

    void removeListener(AbstractFetchListener listener);

    void enqueue(Request request, Func<Request> func, Func<Error> func2);

    /**
     * Stops every download; stopped downloads report nothing more.
     */
    void cancelAll();

    class Impl implements Fetch {
        private final FetchConfiguration configuration;
        private final ExecutorService executor;
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<AbstractFetchListener> listeners = new CopyOnWriteArrayList<>();
        private final Set<Call> calls = ConcurrentHashMap.newKeySet();

        private Impl(FetchConfiguration configuration) {
            this.configuration = configuration;
            executor = Executors.newFixedThreadPool(Math.max(1, configuration.concurrentLimit));
        }

        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Impl(configuration);
        }

        @Override
        public void addListener(AbstractFetchListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void removeListener(AbstractFetchListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void enqueue(Request request, Func<Request> func, Func<Error> func2) {
            HttpUrl url = HttpUrl.parse(request.getUrl());
            if (url == null) {
                main.post(() -> func2.call(Error.REQUEST_NOT_SUCCESSFUL));
                return;
            }
            // The request's priority and network type are never read here, so a Wi-Fi-only request
            // downloads over any network and requests run in arrival order; the library honours
            // both.
            Call call = configuration.client.newCall(new okhttp3.Request.Builder().url(url).build());
            calls.add(call);
            main.post(() -> func.call(request));
            executor.execute(() -> download(new Download(request), call));
        }

        @Override
        public void cancelAll() {
            // Cancelled downloads get no listener call in this stub, whereas the library reports
            // each one through onCancelled.
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
        }

        private void download(Download download, Call call) {
            File file = new File(download.getFile());
            long start = System.currentTimeMillis();
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    fail(download, call, response.code() == 404 ? Error.HTTP_NOT_FOUND : Error.REQUEST_NOT_SUCCESSFUL,
                            new IOException("HTTP " + response.code()), file);
                    return;
                }
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                long total = body.contentLength();
                long done = 0;
                long reported = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        long now = System.currentTimeMillis();
                        if (total > 0 && now - reported >= configuration.progressInterval) {
                            reported = now;
                            report(download, call, (int) (done * 100 / total), now - start, done);
                        }
                    }
                }
                if (call.isCanceled()) {
                    file.delete();
                    return;
                }
                download.progress = 100;
                calls.remove(call);
                main.post(() -> {
                    for (AbstractFetchListener listener : listeners) {
                        listener.onCompleted(download);
                    }
                });
            } catch (SocketTimeoutException e) {
                fail(download, call, Error.CONNECTION_TIMED_OUT, e, file);
            } catch (UnknownHostException e) {
                fail(download, call, Error.UNKNOWN_HOST, e, file);
            } catch (IOException e) {
                fail(download, call, Error.UNKNOWN, e, file);
            }
        }

        private void report(Download download, Call call, int progress, long elapsed, long done) {
            download.progress = progress;
            long speed = elapsed > 0 ? done * 1000 / elapsed : 0;
            main.post(() -> {
                if (call.isCanceled()) {
                    return;
                }
                for (AbstractFetchListener listener : listeners) {
                    // The ETA is always -1 in this stub, whereas the library passes its own
                    // estimate and gives -1 only while it has none.
                    listener.onProgress(download, -1, speed);
                }
            });
        }

        private void fail(Download download, Call call, Error error, Throwable throwable, File file) {
            file.delete();
            if (call.isCanceled()) {
                return;
            }
            calls.remove(call);
            download.error = error;
            main.post(() -> {
                for (AbstractFetchListener listener : listeners) {
                    listener.onError(download, error, throwable);
                }
            });
        }
    }
}
