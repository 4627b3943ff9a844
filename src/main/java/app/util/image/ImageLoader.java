/*
 * Loads pictures asynchronously into an ImageView. Each call tags the view with its URL and clears
 * it. A two-thread pool then downloads the URL with OkHttp and decodes a Bitmap, and the
 * main-thread handler sets the shaped drawable only if the view's tag still equals that URL. The
 * public load methods differ only in the Shaper that turns the bitmap into a drawable. Nothing is
 * cached, so each call downloads again.
 */
package app.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bramevel.mpon.sdk.utils.MponLog;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads pictures from the network into image views: fetched and decoded on a worker thread, set
 * on the main thread unless the view was given another URL meanwhile.
 */
public class ImageLoader {
    static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * At most two downloads run at once; further requests wait in the pool's queue.
     */
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Turns a decoded bitmap into the drawable to show; it is called on the main thread.
     */
    interface Shaper {
        Drawable shape(Context context, Bitmap bitmap);
    }

    public static void loadImage(Context context, ImageView view, String url) {
        load(context, view, url, (c, bitmap) -> new BitmapDrawable(c.getResources(), bitmap));
    }

    public static void loadRounded(Context context, ImageView view, String url, int radiusPx) {
        load(context, view, url, (c, bitmap) -> {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(c.getResources(), bitmap);
            drawable.setCornerRadius(radiusPx);
            return drawable;
        });
    }

    public static void loadCropCircle(Context context, ImageView view, String url) {
        load(context, view, url, (c, bitmap) -> {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(c.getResources(), bitmap);
            drawable.setCircular(true);
            return drawable;
        });
    }

    /**
     * Shows an animated drawable resource.
     */
    public static void loadGif(Context context, ImageView view, int drawableRes) {
        // Clearing the tag makes any pending network load for this view drop its result instead of
        // replacing the resource.
        view.setTag(null);
        view.setImageResource(drawableRes);
    }

    static void load(Context context, ImageView view, String url, Shaper shaper) {
        // The tag marks the view's newest request; results of older requests are dropped.
        view.setTag(url);
        // Clears the old picture at once, so a view given an empty URL stays blank.
        view.setImageDrawable(null);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    try (InputStream in = response.body().byteStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                }
            } catch (Exception e) {
                MponLog.w("image load failed: " + url + " " + e);
            }
            // A failed request, an error status or bytes that can't be decoded leave the view
            // blank, with no retry.
            if (bitmap == null) {
                return;
            }
            Bitmap loaded = bitmap;
            MAIN.post(() -> {
                // For a list row first given URL A and then B, if A's download finishes last this
                // check fails, and B's picture stays.
                if (url.equals(view.getTag())) {
                    view.setImageDrawable(shaper.shape(context, loaded));
                }
            });
        });
    }
}
