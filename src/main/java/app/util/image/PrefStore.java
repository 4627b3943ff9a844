/*
 * Reads and writes strings in the app-private SharedPreferences file named mpon, reached through
 * AppContextHolder's context, so it only works once that context is set.
 */
package app.util.image;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContextHolder;

/**
 * The SDK's own preferences.
 */
public class PrefStore {

    static SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences("mpon", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, while the new value can be read at once within
        // the same process.
        prefs().edit().putString(key, value).apply();
    }
}
