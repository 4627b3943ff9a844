/*
 * Serves device-information, vibration and clipboard requests from the web page. getSystemInfo
 * builds one JSON object from device, screen and locale data. The SDK version, benchmark level and
 * every permission or radio flag are fixed values, and both system-info actions return the same
 * object. Vibration runs the system Vibrator for a fixed time. The clipboard methods move plain
 * text in and out, wrapped under a "data" key. The vibration and clipboard-writing actions answer
 * with an empty callback.
 */
package app.web.bridge;

import com.google.gson.JsonObject;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;

import app.util.image.AppUtils;
import app.util.image.JsonUtils;
import app.util.image.ScreenUtils;

import com.bramevel.mpon.sdk.config.SdkConfig;
import com.bramevel.mpon.sdk.web.MponWebView;

import java.util.Locale;

public class SystemHandler implements MponWebView.ActionListener {

    public static JsonObject getSystemInfo(Context context) {
        JsonObject systemInfo = new JsonObject();
        systemInfo.addProperty("brand", AppUtils.getBrand());
        systemInfo.addProperty("model", AppUtils.getModel());
        // pixelRatio is reported as-is and is also the divisor for the safeArea values below.
        float pixelRatio = ScreenUtils.getPixelRatio(context);
        systemInfo.addProperty("pixelRatio", pixelRatio);
        systemInfo.addProperty("screenWidth", AppUtils.getScreenWidth(context));
        systemInfo.addProperty("screenHeight", AppUtils.getScreenHeight(context));
        // windowWidth and windowHeight repeat the screen values from the same AppUtils calls.
        systemInfo.addProperty("windowWidth", AppUtils.getScreenWidth(context));
        systemInfo.addProperty("windowHeight", AppUtils.getScreenHeight(context));
        systemInfo.addProperty("statusBarHeight", AppUtils.getStatusBarHeight(context));
        systemInfo.addProperty("language", Locale.getDefault().getLanguage());
        systemInfo.addProperty("version", AppUtils.getVersion(context));
        systemInfo.addProperty("system", AppUtils.getSystemVersion());
        systemInfo.addProperty("platform", "android");
        // fontScale is the user's font size multiplier, 1.0 at the default size.
        systemInfo.addProperty("fontSizeSetting", context.getResources().getConfiguration().fontScale);
        systemInfo.addProperty("system", AppUtils.getSystemVersion());
        systemInfo.addProperty("SDKVersion", "1.0.4");
        // The rest are constants rather than device queries: benchmarkLevel is always -1, and
        // every permission and enabled flag is false.
        systemInfo.addProperty("benchmarkLevel", -1);
        systemInfo.addProperty("albumAuthorized", false);
        systemInfo.addProperty("cameraAuthorized", false);
        systemInfo.addProperty("locationAuthorized", false);
        systemInfo.addProperty("microphoneAuthorized", false);
        systemInfo.addProperty("notificationAuthorized", false);
        systemInfo.addProperty("notificationAlertAuthorized", false);
        systemInfo.addProperty("notificationBadgeAuthorized", false);
        systemInfo.addProperty("notificationSoundAuthorized", false);
        systemInfo.addProperty("bluetoothEnabled", false);
        systemInfo.addProperty("locationEnabled", false);
        systemInfo.addProperty("wifiEnabled", false);
        // The safe area covers the whole screen from the origin, with right and bottom equal to
        // width and height. A 1080x2340 pixel screen at ratio 3 gives 360 by 780, with no inset
        // subtracted.
        JsonObject safeArea = new JsonObject();
        final float scale = ScreenUtils.getPixelRatio(context);
        safeArea.addProperty("left", 0);
        safeArea.addProperty("top", 0);
        safeArea.addProperty("right", ScreenUtils.getScreenWidth(context) * 1f / scale);
        safeArea.addProperty("bottom", ScreenUtils.getScreenHeight(context) * 1f / scale);
        safeArea.addProperty("width", ScreenUtils.getScreenWidth(context) * 1f / scale);
        safeArea.addProperty("height", ScreenUtils.getScreenHeight(context) * 1f / scale);
        systemInfo.add("safeArea", safeArea);
        return systemInfo;
    }

    public void vibrateLong(String data){
        Vibrator vibrator = (Vibrator) SdkConfig.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // vibrate takes milliseconds, so this lasts one second; data is not read.
        vibrator.vibrate(1000);
    }

    public void setClipboardData(String data, Context context) {
        JsonObject jsonMap = JsonUtils.parseJsonObject(data);
        if ( null == jsonMap){
            return;
        }
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The string under the "data" key is copied as plain text with no label, so {"data":"abc"}
        // puts abc on the clipboard.
        ClipData clip = ClipData.newPlainText(null, jsonMap.get("data").getAsString());
        clipboard.setPrimaryClip(clip);
    }

    public static String getClipboardData(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        String text = "";
        try {
            // An empty clip leaves text as the empty string. A first item without text throws
            // inside the try, which also leaves the empty string.
            if (null != clipData && clipData.getItemCount() != 0) {
                text = clipData.getItemAt(0).getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObject jsonMap = new JsonObject();
        jsonMap.addProperty("data", text);
        // The result is already a JSON string, so onAction passes it through callbackWithData.
        return jsonMap.toString();
    }

    @Override
    public void onAction(MponWebView webView, String action, String data) {
        switch (action) {
            // The sync and async forms are answered identically through the same callback.
            case "getSystemInfoSync":
                webView.callbackWithJson(action, getSystemInfo(SdkConfig.getContext()));
                break;
            case "getSystemInfo":
                webView.callbackWithJson(action, getSystemInfo(SdkConfig.getContext()));
                break;
            case "vibrateLong": {
                vibrateLong(data);
                webView.callbackWithData(action, "");
            }
            break;
            case "vibrateShort": {
                vibrateShort(data);
                webView.callbackWithData(action, "");
            }
            break;
            case "getClipboardData": {
                webView.callbackWithData(action, getClipboardData(SdkConfig.getContext()));
            }
            break;
            case "setClipboardData": {
                setClipboardData(data, SdkConfig.getContext());
                webView.callbackWithData(action, "");
            }
            break;
        }
    }


    public void vibrateShort(String data){
        Vibrator vibrator = (Vibrator) SdkConfig.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // 300 ms, against 1000 ms for vibrateLong; data is not read.
        vibrator.vibrate(300);
    }
}
