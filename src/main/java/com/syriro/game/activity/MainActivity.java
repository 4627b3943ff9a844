/*
 * Shows an animated loading image, initialises the Mpon SDK, then extracts an archive on one
 * background thread, reporting progress through a listener bound to this activity. The task, its
 * executor and its Future stay in fields, so leaving by back press or destruction can detach the
 * listener and stop the worker.
 */
package com.syriro.game.activity;

import android.os.Bundle;
import android.widget.ImageView;

import app.game.activity.callback.UnzipProgressListener;
import app.kit.core.base.unzip.ZipExtractTask;
import app.kit.core.base.config.SdkConfig;
import app.util.image.ImageLoader;
import com.bramevel.mpon.sdk.utils.MponLog;

import com.tencent.ysdk.R;
import com.bramevel.mpon.sdk.MponSdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MainActivity extends BaseActivity {

    public ImageView loadingView;

    public ZipExtractTask unzipper;
    public ExecutorService executor;
    /**
     * Set to null after cancelling, so a later back press skips the cancel.
     */
    public Future<?> unzipTask;

    /**
     * 解压方法
     */
    public final void startUnzip() {
        unzipper = new ZipExtractTask();
        // The archive name is the app_name string plus ".zip", so a name of Tower gives Tower.zip.
        unzipper.setZipName(getResources().getString(R.string.app_name) + ".zip");
        unzipper.setUnzipCallback(
                new UnzipProgressListener(this)
        );
        // Needs executor to exist already; onCreate creates it just before calling this.
        unzipTask = executor.submit(unzipper);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (unzipper != null) {
            MponLog.i("setUnzipCallback null");
            unzipper.setUnzipCallback(null);
        }
        if (unzipTask != null) {
            // Passing true interrupts the worker thread if extraction is running.
            unzipTask.cancel(true);
            unzipTask = null;
        }
        MponLog.i("onBackPressed");
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.tencent.tmgp.syriro.perfecttower.R.layout.activity_main);


        loadingView = findViewById(com.tencent.tmgp.syriro.perfecttower.R.id.iv_anim_loading);
        ImageLoader.loadGif(this, loadingView, com.tencent.tmgp.syriro.perfecttower.R.drawable.ic_anim_loading);


        MponSdk.getInstance().init(getApplicationContext(), SdkConfig.getInstance().getMponConfig());

        // 单线程线程池
        executor = Executors.newSingleThreadExecutor();
        startUnzip();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is removed, so progress no longer reaches this activity, and the worker is
        // stopped; a new activity extracts afresh.
        if (unzipper != null) {
            MponLog.i("onDestroy setUnzipCallback null");
            unzipper.setUnzipCallback(null);
        }
        // Interrupts a running extraction and drops any queued one.
        executor.shutdownNow();
        MponLog.i("onDestroy");

    }
}
