package app.web.bridge;

import a.a.a.x;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;

import app.util.image.AdConfigManager;
import app.util.image.JsonUtils;
import app.util.image.ScreenUtils;

import com.bramevel.mpon.sdk.config.SdkConfig;
import com.bramevel.mpon.sdk.web.MponWebView;

import java.util.Locale;

public class SystemHandler implements MponWebView.ActionListener {

    public static x getSystemInfo(Context context) {
        x systemInfo = new x();
        systemInfo.a("brand", AdConfigManager.getBrand());
        systemInfo.a("model", AdConfigManager.getModel());
        float pixelRatio = ScreenUtils.getPixelRatio(context);
        systemInfo.a("pixelRatio", pixelRatio);
        systemInfo.a("screenWidth", AdConfigManager.getScreenWidth(context));
        systemInfo.a("screenHeight", AdConfigManager.getScreenHeight(context));
        systemInfo.a("windowWidth", AdConfigManager.getScreenWidth(context));
        systemInfo.a("windowHeight", AdConfigManager.getScreenHeight(context));
        systemInfo.a("statusBarHeight", AdConfigManager.getStatusBarHeight(context));
        systemInfo.a("language", Locale.getDefault().getLanguage());
        systemInfo.a("version", AdConfigManager.getVersion(context));
        systemInfo.a("system", AdConfigManager.getSystemVersion());
        systemInfo.a("platform", "android");
        systemInfo.a("fontSizeSetting", context.getResources().getConfiguration().fontScale);
        systemInfo.a("system", AdConfigManager.getSystemVersion());
        systemInfo.a("SDKVersion", "1.0.4");
        systemInfo.a("benchmarkLevel", -1);
        systemInfo.a("albumAuthorized", false);
        systemInfo.a("cameraAuthorized", false);
        systemInfo.a("locationAuthorized", false);
        systemInfo.a("microphoneAuthorized", false);
        systemInfo.a("notificationAuthorized", false);
        systemInfo.a("notificationAlertAuthorized", false);
        systemInfo.a("notificationBadgeAuthorized", false);
        systemInfo.a("notificationSoundAuthorized", false);
        systemInfo.a("bluetoothEnabled", false);
        systemInfo.a("locationEnabled", false);
        systemInfo.a("wifiEnabled", false);
        x safeArea = new x();
        final float scale = ScreenUtils.getPixelRatio(context);
        safeArea.a("left", 0);
        safeArea.a("top", 0);
        safeArea.a("right", ScreenUtils.getScreenWidth(context) * 1f / scale);
        safeArea.a("bottom", ScreenUtils.getScreenHeight(context) * 1f / scale);
        safeArea.a("width", ScreenUtils.getScreenWidth(context) * 1f / scale);
        safeArea.a("height", ScreenUtils.getScreenHeight(context) * 1f / scale);
        systemInfo.a("safeArea", safeArea);
        return systemInfo;
    }

    public void vibrateLong(String data){
        Vibrator vibrator = (Vibrator) SdkConfig.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(1000);
    }

    public void setClipboardData(String data, Context context) {
        x jsonMap = JsonUtils.parseJsonObject(data);
        if ( null == jsonMap){
            return;
        }
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, jsonMap.a("data").d());
        clipboard.setPrimaryClip(clip);
    }

    public static String getClipboardData(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        String text = "";
        try {
            if (null != clipData && clipData.getItemCount() != 0) {
                text = clipData.getItemAt(0).getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        x jsonMap = new x();
        jsonMap.a("data", text);
        return jsonMap.toString();
    }

    @Override
    public void onAction(MponWebView webView, String action, String data) {
        switch (action) {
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
        vibrator.vibrate(300);
    }
}
