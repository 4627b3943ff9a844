/*
 * Static helpers over the context's DisplayMetrics and the activity's window attributes:
 * conversions between dp and pixels based on density, screen size in pixels, the window's own
 * brightness, and an observer for the system brightness setting. Several methods are aliases that
 * forward to another one.
 */
package app.util.image;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes, unit conversions and the window's brightness.
 */
public class ScreenUtils {

    public static float getPixelRatio(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; 10 dp at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28.
        return (int) (dp * getPixelRatio(context) + 0.5f);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float dpToPx(Context context, float dp) {
        // Like dp2px but without rounding; 10 dp at density 2.75 stays 27.5.
        return dp * getPixelRatio(context);
    }

    public static float px2dp(Context context, float px) {
        // The inverse of dpToPx; 28 px at density 2.75 gives about 10.18 dp.
        return px / getPixelRatio(context);
    }

    /**
     * The size of a dimen resource in pixels.
     */
    public static int dimenToPx(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getDimenPx(Context context, int dimenRes) {
        return dimenToPx(context, dimenRes);
    }

    public static int getScreenWidth(Context context) {
        // Taken from the resources' display metrics, so width and height swap when the screen
        // rotates.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    /**
     * The window's brightness from 0 to 1, or a negative value while the window follows the
     * system setting.
     */
    public static float getScreenBrightness(Activity activity) {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    public static void setScreenBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Changes only this window, not the system setting; a negative value hands brightness back
        // to the system.
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }

    /**
     * The observer hears each change of the system brightness setting.
     */
    public static void registerBrightnessObserver(Activity activity, ContentObserver observer) {
        // true also reports changes to URIs below this setting's URI; calls stop once the same
        // observer is unregistered.
        activity.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, observer);
    }

    public static void unregisterBrightnessObserver(Activity activity, ContentObserver observer) {
        activity.getContentResolver().unregisterContentObserver(observer);
    }

    public static void setKeepScreenOn(Activity activity) {
        // The flag lasts while the window is shown; nothing here clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
