/*
 * Static helpers the SDK uses for app and device facts: manifest meta-data read through
 * AppContextHolder's context, a per-install user id kept in PrefStore, the window's full-screen
 * flags, copying a bundled game archive out of the assets, and opening URLs or store pages in
 * other apps. getConfigValue and getUid take no context, so they need AppContextHolder to hold one
 * first.
 */
package app.util.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bramevel.mpon.sdk.utils.MponLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

/**
 * The app's settings (manifest meta-data), device facts, full screen, and opening other apps.
 */
public class AppUtils {
    /**
     * PrefStore key under which getUid keeps the generated id.
     */
    static final String UID_KEY = "mpon_uid";

    /**
     * The manifest meta-data value of the application under that key, or null.
     */
    public static String getConfigValue(String key) {
        // Needs the context in AppContextHolder; while it is null this call throws.
        Context context = app.context.AppContextHolder.getInstance().getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A meta-data value may be a number or a boolean, so any type is turned into text; an
            // integer 100 comes back as "100".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * This install's user id: made once and kept in the SDK's preferences.
     */
    public static synchronized String getUid() {
        String uid = PrefStore.getString(UID_KEY);
        if (TextUtils.isEmpty(uid)) {
            // A random UUID with its dashes removed gives 32 hex characters. The synchronized
            // method keeps two first calls from storing two different ids.
            uid = UUID.randomUUID().toString().replace("-", "");
            PrefStore.putString(UID_KEY, uid);
        }
        return uid;
    }

    /**
     * Full screen: no title, no status bar, navigation hidden.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        Window window = activity.getWindow();
        if (fullScreen) {
            // Both the window flag and the decor view's UI flags are set; with immersive sticky, a
            // swipe shows the bars briefly before they hide again.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Clearing both restores the status and navigation bars.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public static void configure(Activity activity, boolean fullScreen) {
        setFullScreen(activity, fullScreen);
    }

    /**
     * Places a game archive that the app ships in its assets at zipPath, unless it is there.
     */
    public static void copyBundledZip(Context context, String gameName, String zipPath) {
        File target = new File(zipPath);
        // A non-empty file already there counts as placed, so later starts skip the copy; an empty
        // file is overwritten.
        if (target.exists() && target.length() > 0) {
            return;
        }
        try (InputStream in = context.getAssets().open(gameName)) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            MponLog.e("no bundled game " + gameName, e);
            // Deletes a partly written file so that the length check above does not take it for a
            // whole archive next time.
            target.delete();
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the URL (a web page or another app's deep link), in that package if one is given.
     */
    public static void jump(Context context, String url, String packageName, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // With a package the intent goes only to that app; without one, any app that handles the
        // URL may open it.
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Needed because the context may not be an activity, and an activity started from another
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any failure, such as no app handling the URL, is only logged.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            MponLog.e("jump error", e);
        }
    }

    /**
     * The app store's page of the package.
     */
    public static void openStore(Context context, String packageName) {
        // The market scheme opens whichever store app handles it; when none does, jump just logs.
        jump(context, "market://details?id=" + packageName, null, null);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string, not null, when the package can't be found.
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the system's status_bar_height dimension by name; the result is 0 when the
        // platform has no such resource.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
