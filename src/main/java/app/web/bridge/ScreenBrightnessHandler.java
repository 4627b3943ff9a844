/*
 * Lets the web page read and set the window brightness and keep the screen on. It also owns the
 * observer that follows system brightness changes. brightness caches the last value set or read.
 * registerBrightnessObserver and unregisterBrightnessObserver pass the same observer instance and
 * are left for the owner to call.
 */
package app.web.bridge;

import com.google.gson.JsonObject;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;

import app.util.image.JsonUtils;
import app.util.image.ScreenUtils;

import com.bramevel.mpon.sdk.utils.MponLog;
import com.bramevel.mpon.sdk.web.MponWebView;
import com.bramevel.mpon.sdk.web.bean.ScreenBrightnessBean;

public class ScreenBrightnessHandler implements MponWebView.ActionListener {
    public Activity activity;
    public float brightness;

    /**
     * A no-argument Handler binds to the looper of the constructing thread, so the handler must be
     * built on a thread that has one, and change notifications arrive there.
     */
    public ContentObserver brightnessObserver = new BrightnessObserver(this, new Handler());

    public ScreenBrightnessHandler(Activity activity){
        this.activity = activity;
        this.brightness = 0f;
    }

    public void registerBrightnessObserver(Activity activity) {
        ScreenUtils.registerBrightnessObserver(activity, brightnessObserver);
    }

    public void setKeepScreenOn(Activity activity) {
        MponLog.d("setKeepScreenOn : ");
        ScreenUtils.setKeepScreenOn(activity);
    }

    public void unregisterBrightnessObserver(Activity activity) {
        ScreenUtils.unregisterBrightnessObserver(activity, brightnessObserver);
    }

    public JsonObject getScreenBrightness(Activity activity) {
        // A cached value of 0 or less triggers a fresh read. If that read is still not positive, 1
        // is added, so -1 becomes 0 and 0 becomes 1.
        if (brightness <= 0) {
            brightness = ScreenUtils.getScreenBrightness(activity);
        }
        if(brightness <= 0){
            brightness += 1f;
        }
        JsonObject map = new JsonObject();
        map.addProperty("value", brightness);
        return map;
    }

    public void setScreenBrightness(String json, Activity activity) {
        ScreenBrightnessBean bean = JsonUtils.fromJson(json, ScreenBrightnessBean.class);
        MponLog.d("setScreenBrightness json : " + json);
        if(null == bean ) return;
        // A requested 0 becomes 0.01 and is then clamped to 0.2–1.0, so 0 and 0.1 both end as 0.2
        // and 1.5 as 1.0. The applied value is cached for later reads.
        float setBrightnessValue = bean.value == 0 ? 0.01f : bean.value;
        setBrightnessValue = setBrightnessValue > 0.2f ? setBrightnessValue : 0.2f;
        setBrightnessValue = setBrightnessValue < 1.0f ? setBrightnessValue : 1.0f;
        MponLog.d("setScreenBrightness : " + setBrightnessValue);
        ScreenUtils.setScreenBrightness(activity, setBrightnessValue);
        brightness = setBrightnessValue;
    }


    @Override
    public void onAction(MponWebView webView, String action, String data) {
        switch (action){
            case "setScreenBrightness":{
                setScreenBrightness(data, webView.getActivity());
                webView.callbackWithData(action, "");
            } break;
            case "getScreenBrightness":{
                webView.callbackWithJson(action, getScreenBrightness(webView.getActivity()));
            } break;

            case "setKeepScreenOn": {
                // Unlike the other two actions, this one sends no callback to the page.
                setKeepScreenOn(webView.getActivity());
            } break;
        }
    }

}
