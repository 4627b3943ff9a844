/*
 * Shorthand for Android toasts. The string and resource overloads all end in
 * Toast.makeText(...).show() and are short unless a duration is given; showToast only forwards to
 * show.
 */
package app.util.image;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showToast(Context context, int resId, int duration) {
        show(context, resId, duration);
    }
}
