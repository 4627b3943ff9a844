/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the context, the
 * activity in front (from the facade's onCreate, then each activity that resumes) and the
 * two loopers that the store SDK's modules post to: 0 the main looper, 1 a worker looper for
 * requests.
 */
package com.tencent.ysdk.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;

public class FrameworkManager {
    private static final FrameworkManager instance = new FrameworkManager();
    private volatile Activity activity;
    private volatile Context context;
    private HandlerThread worker;
    private Application tracked;

    public static FrameworkManager getInstance() {
        return instance;
    }

    public synchronized void setActivity(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        if (tracked != activity.getApplication()) {
            tracked = activity.getApplication();
            tracked.registerActivityLifecycleCallbacks(new FrontTracker());
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public synchronized Looper getLooper(int which) {
        if (which == 0) {
            return Looper.getMainLooper();
        }
        if (worker == null) {
            worker = new HandlerThread("ysdk-request");
            worker.start();
        }
        return worker.getLooper();
    }

    private class FrontTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity resumed) {
            activity = resumed;
        }

        @Override
        public void onActivityCreated(Activity created, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity started) {
        }

        @Override
        public void onActivityPaused(Activity paused) {
        }

        @Override
        public void onActivityStopped(Activity stopped) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
        }
    }
}
