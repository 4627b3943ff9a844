/*
 * Stand-in for the GDT ad SDK (not served here): a rewarded video with a blank placeholder ad.
 * loadAD answers onADLoad and onVideoCached; showAD plays it through at once: onADShow,
 * onADExpose, onReward, onVideoComplete and onADClose. Showing before a load answers onError.
 * Each callback comes on the main thread.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        handler.post(() -> {
            if (!loaded) {
                listener.onError(new AdError(4014, "no ad loaded"));
                return;
            }
            loaded = false;
            listener.onADShow();
            listener.onADExpose();
            listener.onReward();
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
