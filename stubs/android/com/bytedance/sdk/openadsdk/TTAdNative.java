/*
 * Stand-in for the Pangle (TT) ad SDK (not served here): loads blank placeholder ads. Each load answers
 * on the main thread: an error while the SDK is not initialised or the slot has no code id,
 * else the ads asked for.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public interface TTAdNative {
    void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    class Impl implements TTAdNative {
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());

        Impl(Context context) {
            this.context = context;
        }

        /**
         * Here every failure gives code 40000 and one of two fixed texts, while the real SDK
         * passes on codes and messages from its ad service.
         */
        private String error(AdSlot adSlot) {
            if (!TTAdSdk.isInitialized()) {
                return "sdk not initialized";
            }
            return TextUtils.isEmpty(adSlot.codeId) ? "empty code id" : null;
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            handler.post(() -> {
                String error = error(adSlot);
                if (error != null) {
                    listener.onError(40000, error);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < adSlot.adCount; i++) {
                    ads.add(new TTNativeExpressAd(context, adSlot.expressWidth, adSlot.expressHeight));
                }
                listener.onNativeExpressAdLoad(ads);
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            handler.post(() -> {
                String error = error(adSlot);
                if (error != null) {
                    listener.onError(40000, error);
                    return;
                }
                // Both callbacks come together here, but the real SDK calls onRewardVideoCached
                // only after the video has downloaded.
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            });
        }
    }
}
