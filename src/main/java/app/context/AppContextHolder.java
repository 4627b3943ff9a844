/*
 * Process-wide singleton that keeps one application context for code that has none of its own,
 * such as PrefStore and AppUtils.getConfigValue, plus one Handler on the main looper for posting
 * work to the UI thread.
 */
package app.context;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application context that MponSdk.init stores, and the main thread's handler.
 */
public class AppContextHolder {
    private static final AppContextHolder instance = new AppContextHolder();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until setContext runs; readers that come earlier get null.
     */
    private Context context;

    public static AppContextHolder getInstance() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
