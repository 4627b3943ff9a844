/*
 * Stand-in for the Pangle (TT) ad SDK (not served here): a blank placeholder express banner. render()
 * answers onRenderSuccess with its view and size on the main thread; the view reports onAdShow
 * when attached and onAdClicked when clicked.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTNativeExpressAd {
    private final Context context;
    private final float width;
    private final float height;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, float width, float height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The interval is ignored here, while the real ad rotates its banners by it.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    /**
     * Here render never calls onRenderFail, and it reports the slot's requested size rather than a
     * size the ad itself reports.
     */
    public void render() {
        handler.post(() -> {
            if (view == null) {
                view = new View(context) {
                    @Override
                    protected void onAttachedToWindow() {
                        super.onAttachedToWindow();
                        if (listener != null) {
                            listener.onAdShow(this, 1);
                        }
                    }
                };
                view.setBackgroundColor(Color.LTGRAY);
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAdClicked(v, 1);
                    }
                });
            }
            if (listener != null) {
                listener.onRenderSuccess(view, width, height);
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }
}
